/*
 * Turns a word item into one anchored at the term fixed at construction.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;
import com.evrivo.core.WordItemTransformer;

final class ThesaurusTermMapper implements WordItemTransformer {
	final WordsFragmentThesaurus fragment;
	final String term;

	ThesaurusTermMapper(WordsFragmentThesaurus wordsfragmentthesaurus,
			String term) {
		fragment = wordsfragmentthesaurus;
		this.term = term;
	}

	@Override
	public final WordItem transform(WordItem worditem) {
		// The result of withAnchor is returned, not the argument, so callers must use the return
		// value.
		return worditem.withAnchor(term);
	}
}
