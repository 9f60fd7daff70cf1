/*
 * Mutable history step pairing an item with its saved scroll offset and its collapsed state.
 */
package com.evrivo.translation;

import com.evrivo.core.WordItem;

/**
 * One step of the old translate screen's history: the item and how far its page was scrolled.
 */
public final class HistoryEntry {

    public final WordItem item;
    /**
     * Starts at 0, the top of the page.
     */
    public int scrollY;
    /** Whether the page's blocks are collapsed; null until the user or the screen sets it. */
    public Boolean collapsed;

    public HistoryEntry(WordItem item) {
        this.item = item;
    }
}
