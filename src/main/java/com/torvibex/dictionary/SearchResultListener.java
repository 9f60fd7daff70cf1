/*
 * Moves the fragment's word list to the result of a query, loading the item at a given or
 * looked-up index.
 */
package com.torvibex.dictionary;

import android.text.TextUtils;

import com.evrivo.core.Dictionary;

final class SearchResultListener implements QueryResultListener {

	final WordsFragmentDictionary fragment;

	SearchResultListener(final WordsFragmentDictionary fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onQueryResult(final String text, final Integer index, final boolean silent) {
		// For an empty query the highlight is cleared and item 0 loaded; the current word is kept
		// only for a non-silent query while a translation fragment exists.
		if (TextUtils.isEmpty(text)) {
			this.fragment.clearHighlight();
			final boolean keepCurrent = (!silent
					& (this.fragment.activity != null && this.fragment.activity.translationFragment != null));
			this.fragment.loadWordItem(0, true, true, keepCurrent);
		} else {
			final Dictionary dict = this.fragment.getDictionary();

			final int dictIdx = dict.indexOf(text);

			// A headword match or a dictionary hit loads the given index, or the dictionary's
			// index when none is given; for example, index 5 loads 5 whatever indexOf returns.
			// With neither, nothing loads.
			if (this.fragment.findHeadwordMatch(text, dict)) {
				final int idx = index != null ? index.intValue() : dictIdx;
				this.fragment.loadWordItem(idx, true, true, true);
			} else if (dictIdx >= 0 || index != null) {
				final int idx = index != null ? index.intValue() : dictIdx;
				this.fragment.loadWordItem(idx, true, true, true);
			}
		}
	}

}
