/*
 * Wires a newly created translation page into the swipe fragment and hides the demo parts of the
 * demo page.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.quaridex.container.R;
import com.evrivo.widget.SwitcherLayout;

final class TranslationSwipeListener implements TranslationPageListener {

	final TranslationSwipeFragment fragment;

	TranslationSwipeListener(final TranslationSwipeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageCreated(final TranslationPage data) {
		// Views are bound from the pager's current page, while the web view and toolbar come from
		// the passed page data.
		final SwitcherLayout switcherLayout = fragment.pagerHelper.getCurrentPage().switcherLayout;
		fragment.bindViews(switcherLayout);

		fragment.webView = data.webView;

		// The host builds its own handheld toolbar; otherwise the page's tablet toolbar is adopted
		// and its search field emptied with a refreshed hint.
		if (fragment.isTranslationHost) {
			fragment.createHandheldToolbar();
		} else {
			fragment.tabletToolbar = data.toolbar;
			final TabletActionBar actionBar = fragment.tabletToolbar;
			actionBar.search.editText.setText("");
			actionBar.search.updateHint();
		}

		// Listeners are registered last, after webView and the toolbar are set.
		fragment.registerListeners();
	}

	@Override
	public final void onDemoPageReady() {
		final SwitcherLayout switcherLayout = fragment.pagerHelper.getDemoPage().switcherLayout;
		switcherLayout.findViewById(R.id.demo).setVisibility(View.GONE);
		switcherLayout.findViewById(R.id.demo_divider).setVisibility(View.GONE);
		// The demo header is hidden only outside the host.
		if (!fragment.isTranslationHost) {
			fragment.pagerHelper.getDemoPage().header.setVisibility(View.GONE);
		}
	}

}
