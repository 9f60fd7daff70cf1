/*
 * Translation callbacks for a word list fragment: they highlight each loaded word when the list
 * shows a WordListAdapter, and forward word changes to the fragment.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.WordListAdapter;

final class WordsItemListener extends BaseTranslationCallbacks {
	final WordsFragment fragment;

	WordsItemListener(final WordsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onWordLoaded(final WordItem wi) {
		if (fragment.wordList.getAdapter() instanceof WordListAdapter) {
			fragment.wordList.highlight(wi);
		}
	}

	@Override
	public final void onWordChanged(final WordItem currentWord) {
		fragment.onWordChanged(currentWord);
	}
}
