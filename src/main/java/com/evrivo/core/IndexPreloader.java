/*
 * Walks every word index of the dictionary and discards each word; a null dictionary or a count of
 * 0 reads nothing.
 */
package com.evrivo.core;

/**
 * Reads a dictionary's word list once so the first search does not pay for loading it.
 */
final class IndexPreloader {

    private IndexPreloader() {
    }

    static void preload(Dictionary dictionary) {
        if (dictionary == null) return;
        int count = dictionary.getWordCount();
        for (int i = 0; i < count; i++) {
            dictionary.getWord(i);
        }
    }
}
