/*
 * A null word is never restricted; any other word is restricted when either isLocked or
 * isDemoLocked returns true.
 */
package com.quaridex.container.util;

import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

/**
 * What the demo of a product keeps locked: articles outside the demo part of the dictionary.
 */
public final class DemoRestrictions {

    private DemoRestrictions() {
    }

    public static boolean isRestricted(WordItem word, Dictionary dictionary) {
        return word != null && (word.isLocked() || word.isDemoLocked());
    }
}
