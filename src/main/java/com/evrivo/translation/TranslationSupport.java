/*
 * Static helper only, with no state.
 */
package com.evrivo.translation;

import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

/**
 * Whether a dictionary holds an entry for the item, the way TranslationFinder looks it up.
 */
public final class TranslationSupport {

    private TranslationSupport() {
    }

    public static boolean isSupported(Dictionary dictionary, WordItem item) {
        // An index of zero or more counts as supported; a negative index means the dictionary has
        // no entry.
        return TranslationFinder.findTranslationIndex(dictionary, item) >= 0;
    }
}
