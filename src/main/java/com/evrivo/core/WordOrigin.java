/*
 * Wraps one serializable flag that tells whether a word's neighbours come from the list rows, and
 * the flag is fixed once built.
 */
package com.evrivo.core;

import java.io.Serializable;

/**
 * Where a shown word came from: a word list (its neighbours are the list rows) or elsewhere
 * (history, favourites, links), where the navigator gives the neighbours.
 */
public final class WordOrigin implements Serializable {

    private static final long serialVersionUID = 1L;

    private final boolean listBased;

    public WordOrigin(boolean listBased) {
        this.listBased = listBased;
    }

    public WordOrigin(WordOrigin other) {
        // A null source copies as not list-based, so this constructor never fails on null and
        // defaults to false.
        this.listBased = other != null && other.listBased;
    }

    public boolean isListBased() {
        return listBased;
    }
}
