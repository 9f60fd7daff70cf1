/*
 * Immutable holder of a word and its translation text; both public fields are final and are stored
 * as given, null included.
 */
package com.evrivo.translation;

/**
 * The two sides of a translation as shown in a list: the word and its translation text.
 */
public final class TranslationPair {

    public final String word;
    public final String translation;

    public TranslationPair(String word, String translation) {
        this.word = word;
        this.translation = translation;
    }
}
