/*
 * Supplies pages of the translation pager with their toolbar and host flag by delegating to the
 * swipe fragment.
 */
package com.torvibex.dictionary;

import android.widget.LinearLayout;

import com.evrivo.widget.WebView;

final class TranslationPageFactory implements TranslationPageProvider {

	final TranslationSwipeFragment fragment;

	private TranslationPageFactory(final TranslationSwipeFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The marker byte is ignored; this constructor only forwards to the private one.
	 */
	TranslationPageFactory(final TranslationSwipeFragment fragment, final byte marker) {
		this(fragment);
	}

	@Override
	public final TabletActionBar createToolbar(
			final LinearLayout container,
			final WebView webView) {
		return fragment.createPageToolbar(container, webView);
	}

	@Override
	public final boolean isHost() {
		return fragment.isTranslationHost;
	}

}
