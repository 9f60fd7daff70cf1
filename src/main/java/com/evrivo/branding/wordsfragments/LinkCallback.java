/*
 * Transforms each loaded word item by anchoring it at the word the grammar link names, so the
 * article shown for that item opens at that spot. Everything else about the item comes through
 * withAnchor.
 */
package com.evrivo.branding.wordsfragments;

import com.evrivo.core.WordItem;
import com.evrivo.core.WordItemTransformer;
import com.evrivo.translation.ArticleLink;

/**
 * A grammar link with a word to find: the loaded article scrolls to that word.
 */
final class LinkCallback implements WordItemTransformer {

    final WordsFragmentGrammar fragment;
    final ArticleLink link;

    LinkCallback(WordsFragmentGrammar fragment, ArticleLink link) {
        this.fragment = fragment;
        this.link = link;
    }

    @Override
    public WordItem transform(WordItem item) {
        return item.withAnchor(link.word);
    }
}
