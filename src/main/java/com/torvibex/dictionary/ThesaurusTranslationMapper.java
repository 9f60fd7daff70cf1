/*
 * Turns a word item into one anchored at the word of the article link given at construction.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;
import com.evrivo.core.WordItemTransformer;
import com.evrivo.translation.ArticleLink;

final class ThesaurusTranslationMapper implements WordItemTransformer {
	final WordsFragmentThesaurus fragment;
	final ArticleLink translation;

	ThesaurusTranslationMapper(WordsFragmentThesaurus wordsfragmentthesaurus,
			ArticleLink articlelink) {
		fragment = wordsfragmentthesaurus;
		translation = articlelink;
	}

	@Override
	public final WordItem transform(WordItem worditem) {
		// translation.word is read on each call, so a later change to the link's word shows up in
		// the next result.
		return worditem.withAnchor(translation.word);
	}
}
