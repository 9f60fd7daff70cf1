/*
 * Immutable list-and-word pair that JNIEngine builds from each native reference.
 */
package com.evrivo.wrappers.engine;

/**
 * A word of a base: its list and its index in that list.
 */
public class WordReference {
    public final int listId;
    public final int wordId;

    public WordReference(int listId, int wordId) {
        this.listId = listId;
        this.wordId = wordId;
    }
}
