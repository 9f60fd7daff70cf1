/*
 * Keeps entries in a list with a current index, where -1 means empty. add cuts off every entry
 * ahead of the current one before appending.
 */
package com.evrivo.core.history;

import java.util.ArrayList;
import java.util.List;

/**
 * Back and forward list of the old translate screen; adding drops the entries ahead of the
 * current one.
 */
public final class History {

    private final List<Object> entries = new ArrayList<Object>();
    private int current = -1;

    public void reset() {
        entries.clear();
        current = -1;
    }

    public void add(Object entry) {
        // With [a, b, c] and current 0, adding d removes c and b, leaving [a, d] with current 1.
        while (entries.size() > current + 1) {
            entries.remove(entries.size() - 1);
        }
        entries.add(entry);
        current = entries.size() - 1;
    }

    public boolean hasPrevious() {
        return current > 0;
    }

    public boolean hasNext() {
        return current + 1 < entries.size();
    }

    public Object current() {
        return current < 0 ? null : entries.get(current);
    }

    public Object moveBack() {
        // Call this only when hasPrevious is true, and moveForward only when hasNext is true,
        // because the index moves before the lookup.
        return entries.get(--current);
    }

    public Object moveForward() {
        return entries.get(++current);
    }
}
