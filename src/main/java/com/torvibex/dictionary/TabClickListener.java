/*
 * Handles taps on list tabs: stores the tab's list name as the selected list, scrolls to a tab
 * that is already active or selects an inactive one, then hides the word of the day.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.evrivo.core.AppPreferences;
import com.evrivo.widget.TabButton;

final class TabClickListener implements View.OnClickListener {

	final WordsFragmentDictionary fragment;

	TabClickListener(final WordsFragmentDictionary fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		final TabButton btn = (TabButton) v;
		AppPreferences.setSelectedList(this.fragment.activity, btn.getListName());
		if (btn.isActive()) {
			fragment.scrollToTab(btn);
		} else {
			fragment.selectTab(btn);
		}

		this.fragment.hideWordOfDay();
	}

}
