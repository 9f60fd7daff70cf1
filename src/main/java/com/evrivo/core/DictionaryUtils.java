/*
 * Holds static helpers only; the private constructor keeps it from being instantiated.
 */
package com.evrivo.core;

/**
 * Helpers on a dictionary before it is searched in another list.
 */
public final class DictionaryUtils {

    private DictionaryUtils() {
    }

    /** Drops the last search and goes back to the top of the word list. */
    public static void prepare(Dictionary dictionary) {
        dictionary.reset();
    }
}
