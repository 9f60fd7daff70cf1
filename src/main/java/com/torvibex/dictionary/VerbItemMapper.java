/*
 * Turns a word item into one anchored at the article link's word.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;
import com.evrivo.core.WordItemTransformer;
import com.evrivo.translation.ArticleLink;

final class VerbItemMapper implements WordItemTransformer {
	final WordsFragmentVerbtabellen fragment;
	final ArticleLink translation;

	VerbItemMapper(WordsFragmentVerbtabellen wordsfragmentverbtabellen, ArticleLink link) {
		fragment = wordsfragmentverbtabellen;
		translation = link;
	}

	@Override
	public final WordItem transform(WordItem worditem) {
		// The link's word is read on each call, not copied at construction.
		return worditem.withAnchor(translation.word);
	}
}
