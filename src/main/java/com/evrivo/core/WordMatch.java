/*
 * Holds three int constants for the kinds of match; the private constructor prevents instances.
 */
package com.evrivo.core;

/**
 * How recognized text matches the dictionary words.
 */
final class WordMatch {

    static final int NONE = 0;
    static final int PREFIX = 1;
    static final int EXACT = 2;

    private WordMatch() {
    }
}
