/*
 * Turns a word item into one anchored at the word of the runnable's article link;
 * PhrasebookSearchRunnable creates one only when that word is non-empty.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;
import com.evrivo.core.WordItemTransformer;

final class WordItemMapper implements WordItemTransformer {
	final PhrasebookSearchRunnable runnable;

	WordItemMapper(PhrasebookSearchRunnable phrasebooksearchrunnable) {
		runnable = phrasebooksearchrunnable;
	}

	@Override
	public final WordItem transform(WordItem worditem) {
		return worditem.withAnchor(runnable.translation.word);
	}
}
