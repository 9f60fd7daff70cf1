/*
 * Helper the dictionary controller creates for moving between articles. Links open through the
 * controller's showWord. Neighbours are read from a copy of the default dictionary, set to the
 * item's list and path.
 */
package com.evrivo.core;

import android.util.Pair;

import com.evrivo.translation.ArticleLink;

/**
 * Opens the articles links of an article lead to, and finds the words before and after a word in
 * its list for swiping.
 */
public final class ArticleNavigator {

    private final DictionaryController controller;

    ArticleNavigator(DictionaryController controller) {
        this.controller = controller;
    }

    /** Opens the link's article: the entry at its index in the list, or the word nearest its text when it has no index. */
    public void open(ArticleLink link) {
        controller.showWord(link.word, link.dictionaryId, link.articleId);
    }

    /** A cross-reference opens only when its word was found. */
    public boolean canOpen(WordItem item, String word) {
        // Only the item is checked; the word text plays no part.
        return item != null;
    }

    /** The next word (first) and the previous word (second) of the item's level; null at either end. */
    public Pair<WordItem, WordItem> getNeighbours(WordItem item) {
        if (controller.getEngine() == null || item == null)
            return null;
        // the default dictionary is selected freely by lookups; the current one keeps its place
        Dictionary dictionary = controller.getDefaultDictionary().copyWithList(item.getListId());
        // An item inside a nested level has its path opened first, so its index counts within that
        // level.
        if (item.getPath() != null && !item.getPath().isEmpty())
            dictionary.openPath(item.getPath());
        int index = item.getIndex();
        // At index 0 only index 1 is looked up, and the previous slot stays null without a lookup.
        return new Pair<WordItem, WordItem>(dictionary.getWordItem(null, index + 1, false),
                index > 0 ? dictionary.getWordItem(null, index - 1, false) : null);
    }
}
