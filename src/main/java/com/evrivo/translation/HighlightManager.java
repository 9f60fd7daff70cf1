/*
 * Browser-style history kept as a list with a cursor: record appends after the cursor, while back
 * and forward move the cursor. A flag keeps the item they return from being recorded again, so the
 * order of calls matters: after back() or forward(), the next record() call is swallowed.
 */
package com.evrivo.translation;

import java.util.ArrayList;
import java.util.List;

/**
 * Back and forward history of the shown items: record() puts a newly shown item after the current
 * one, dropping anything ahead of it.
 */
public final class HighlightManager<T> {

    private final List<T> items = new ArrayList<T>();
    private int current = -1;
    /** Set by back() and forward(), so the page they open is not recorded a second time. */
    private boolean navigating;

    static <T> void record(HighlightManager<T> manager, T item) {
        if (manager.navigating) {
            manager.navigating = false;
            return;
        }
        // Recording the current item again does nothing, so reloading one page adds nothing.
        if (manager.current >= 0 && item.equals(manager.items.get(manager.current))) {
            return;
        }
        // Trims everything after the cursor: items [A, B, C] with the cursor on B, then recording
        // D, gives [A, B, D].
        while (manager.items.size() > manager.current + 1) {
            manager.items.remove(manager.items.size() - 1);
        }
        manager.items.add(item);
        manager.current = manager.items.size() - 1;
    }

    /**
     * Keeps the current item as the newest one, dropping the forward part.
     */
    public void addCurrent() {
        while (items.size() > current + 1) {
            items.remove(items.size() - 1);
        }
    }

    public boolean canGoBack() {
        // Index 0 has nothing behind it, and -1 means the history is empty.
        return current > 0;
    }

    public boolean canGoForward() {
        return current + 1 < items.size();
    }

    public T back() {
        if (!canGoBack()) {
            return null;
        }
        navigating = true;
        return items.get(--current);
    }

    public T forward() {
        if (!canGoForward()) {
            return null;
        }
        navigating = true;
        return items.get(++current);
    }
}
