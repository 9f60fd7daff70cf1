/*
 * Resolves the card identity to a word in the dictionary and reports true only when that word is
 * valid and DemoRestrictions marks it restricted. An unresolved or invalid word gives false.
 */
package com.quaridex.container.util;

import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.quaridex.container.flashcard.model.CardIdentity;

/**
 * Articles the demo only shows locked (a placeholder for the full article).
 */
public final class DemoArticles {

    private DemoArticles() {
    }

    public static boolean isDemoArticle(CardIdentity identity, Dictionary dictionary) {
        WordItem item = dictionary.getWordItem(identity);
        return WordItem.isValid(item) && DemoRestrictions.isRestricted(item, dictionary);
    }
}
