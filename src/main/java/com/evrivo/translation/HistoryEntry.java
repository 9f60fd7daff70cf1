package com.evrivo.translation;

import com.evrivo.core.WordItem;

/**
 * One step of the old translate screen's history: the item and how far its page was scrolled.
 */
public final class HistoryEntry {

    public final WordItem item;
    public int scrollY;

    public HistoryEntry(WordItem item) {
        this.item = item;
    }
}
