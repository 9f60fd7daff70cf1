/*
 * Immutable record of two words and the name of their folder; the Pair is built once, so getWords
 * returns the same object on every call.
 */
package com.evrivo.translation;

import android.util.Pair;

import com.evrivo.core.WordItem;

/**
 * A stored translation pair: the two words and the favourites folder that holds them.
 */
public final class Translation {

    private final Pair<WordItem, WordItem> words;
    private final String folder;

    public Translation(WordItem first, WordItem second, String folder) {
        this.words = new Pair<WordItem, WordItem>(first, second);
        this.folder = folder;
    }

    public Pair<WordItem, WordItem> getWords() {
        return words;
    }

    public String getFolder() {
        return folder;
    }
}
