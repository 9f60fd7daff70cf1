/*
 * Immutable pair locating an item: its list id plus its global index in that list.
 */
package com.evrivo.wrappers.engine;

/**
 * Where an item stands in a base: its list and its global index in that list.
 */
public final class WordPosition {
    public final int listId;
    public final int index;

    public WordPosition(int listId, int index) {
        this.listId = listId;
        this.index = index;
    }
}
