/*
 * Loads the word item at a stored position in the phrasebook fragment, passing the flag for two of
 * the loader's arguments.
 */
package com.torvibex.dictionary;

import android.text.TextUtils;

import com.evrivo.translation.ArticleLink;

final class PhrasebookSearchRunnable implements Runnable {
	final WordsFragmentPhrasebook fragment;
	final ArticleLink translation;
	final Integer position;
	final boolean flag;

	PhrasebookSearchRunnable(WordsFragmentPhrasebook wordsfragmentphrasebook,
			Integer integer, boolean flag, ArticleLink articlelink) {
		fragment = wordsfragmentphrasebook;
		position = integer;
		this.flag = flag;
		translation = articlelink;
	}

	@Override
	public final void run() {
		// A non-empty link word gets a WordItemMapper that anchors the loaded item at that word;
		// an empty word gets no mapper.
		fragment.loadWordItem(position.intValue(), true, flag, flag,
				TextUtils.isEmpty(translation.word) ? null : new WordItemMapper(this));
	}
}
