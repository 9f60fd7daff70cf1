/*
 * Checks the identity for null before calling DemoArticles.isDemoArticle, so a missing identity
 * gives false without reaching the dictionary lookup.
 */
package com.quaridex.container.util;

import com.evrivo.core.Dictionary;
import com.quaridex.container.flashcard.model.CardIdentity;

public final class DemoUtils {

    private DemoUtils() {
    }

    /** The entry is one the demo shows locked, so the demo's buy notice goes with it. */
    public static boolean isDemoEntry(CardIdentity identity, Dictionary dictionary) {
        return identity != null && DemoArticles.isDemoArticle(identity, dictionary);
    }
}
