/*
 * Moves focus between the search box and the word list as a list selection appears and goes away.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.AbsListView;

import com.quaridex.container.SelectionListener;
import com.quaridex.container.util.NetworkUtils;

final class ScrollFocusListener implements SelectionListener {

	final WordsFragmentDictionary fragment;

	ScrollFocusListener(final WordsFragmentDictionary fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSelectionChanged(final boolean hasSelection) {
		if (hasSelection) {
			// On selection the keyboard closes, an AbsListView gets a zero-distance smooth scroll,
			// and any animation on the list view is cleared.
			NetworkUtils.hideKeyboard(fragment.searchInput);
			final View v = fragment.wordList.getView();
			if (v instanceof AbsListView) {
				((AbsListView) v).smoothScrollBy(0, 0);
			}
			v.clearAnimation();
		} else {
			// Losing the selection gives focus back to the search box.
			fragment.searchInput.requestFocus();
		}
	}

}
