/*
 * A WordItemTransformer that returns the loaded item with its anchor set to the followed link's
 * word. The fragment is stored but not read by transform.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;
import com.evrivo.core.WordItemTransformer;
import com.evrivo.translation.ArticleLink;

/**
 * Sets the word of the followed link as the anchor of the loaded word item.
 */
final class ArticleLinkFilter implements WordItemTransformer {
	final WordsFragmentCald fragment;
	final ArticleLink link;

	ArticleLinkFilter(WordsFragmentCald fragment, ArticleLink link) {
		this.fragment = fragment;
		this.link = link;
	}

	@Override
	public final WordItem transform(WordItem worditem) {
		return worditem.withAnchor(link.word);
	}
}
