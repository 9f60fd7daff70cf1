/*
 * Holds one root folder of the Wissenswertes list together with a stack of folders opened below
 * it. Each stack entry pairs the opened folder item with the saved scroll state of the list it was
 * opened from.
 */
package com.quaridex.container;

import android.os.Parcelable;
import android.util.Pair;

import com.evrivo.core.WordItem;

import java.util.LinkedList;

/**
 * A root section of the Wissenswertes list (a folder item) with the folders opened inside it.
 */
final class NavigationSection {
    final WordItem item;
    final History history = new History();

    NavigationSection(WordItem item) {
        this.item = item;
    }

    /** The opened folders, newest first, each with the scroll state of the list it was opened from. */
    static final class History {
        /**
         * A LinkedList used as a stack: push and pop work at the head.
         */
        final LinkedList<Pair<WordItem, Parcelable>> entries = new LinkedList<Pair<WordItem, Parcelable>>();

        boolean hasEntries() {
            return !entries.isEmpty();
        }

        void push(WordItem item, Parcelable state) {
            entries.addFirst(new Pair<WordItem, Parcelable>(item, state));
        }

        Pair<WordItem, Parcelable> pop() {
            // Like peek, this throws on an empty history, so callers check hasEntries first.
            return entries.removeFirst();
        }

        Pair<WordItem, Parcelable> peek() {
            return entries.getFirst();
        }

        /** The node path of the folder at position under the list at path. */
        LinkedList<Integer> pathTo(LinkedList<Integer> path, int position) {
            // Copies the path before appending, so the caller's list is not changed, e.g. path [2,
            // 0] and position 3 give [2, 0, 3].
            LinkedList<Integer> nodes = new LinkedList<Integer>(path);
            nodes.add(position);
            return nodes;
        }

        /** The node path of the list the newest opened folder lies in. */
        LinkedList<Integer> parentPath() {
            // The result is a copy of the newest folder item's own path, so changing it does not
            // change the item.
            return new LinkedList<Integer>(peek().first.getPath());
        }
    }
}
