/*
 * Closes the soft keyboard when the word list's scroll state changes to 1.
 */
package com.torvibex.dictionary;

import com.quaridex.container.util.NetworkUtils;
import com.evrivo.core.list.ListScrollListener;

final class KeyboardStateListener implements ListScrollListener {
	final WordsFragmentDictionary fragment;

	KeyboardStateListener(final WordsFragmentDictionary fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScrollStateChanged(final int x) {
		// Other states and every position change do nothing.
		if (x == 1) {
			NetworkUtils.hideKeyboard(this.fragment.searchInput);
		}
	}

	@Override
	public final void onScrollPositionChanged(final int x) {}
}
