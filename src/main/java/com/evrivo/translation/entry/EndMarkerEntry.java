/*
 * Entry of type END with no text and every numeric field set to -1.
 */
package com.evrivo.translation.entry;

/**
 * Marks the end of the entry stream of one article.
 */
public final class EndMarkerEntry extends TranslationEntry {

    public EndMarkerEntry() {
        super(END, null, -1, -1, -1);
    }
}
