/*
 * Holds the navigation state of the Wissenswertes list: the root list adapter and its saved scroll
 * state, one NavigationSection per root folder, and the section open now. The fields are
 * package-level and shared with the code that moves between the levels.
 */
package com.quaridex.container;

import android.os.Parcelable;

import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.WordListAdapter;

import java.util.LinkedList;

/**
 * Where the Wissenswertes list is: the root adapter with its scroll state, the root sections and
 * the section open now (null at the root).
 */
final class NavigationState {
    WordListAdapter rootAdapter;
    Parcelable rootState;
    final LinkedList<NavigationSection> sections = new LinkedList<NavigationSection>();
    /**
     * Null while the root list is shown.
     */
    NavigationSection current;

    /** The root section whose folder item this is, or null. */
    NavigationSection findSection(WordItem item) {
        for (NavigationSection section : sections) {
            // Matches by identity, so the item must be the same WordItem object used to create the
            // section.
            if (section.item == item) {
                return section;
            }
        }
        return null;
    }
}
