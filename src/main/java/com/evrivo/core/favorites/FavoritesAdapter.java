/*
 * Finds a word's neighbours in a favourites folder by scanning the folder's cursor, where column 0
 * holds the word and column 1 its list id. The cursor is closed in finally on every path,
 * including early return and exceptions.
 */
package com.evrivo.core.favorites;

import android.database.Cursor;
import android.util.Pair;

import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.persistent.FavoritesDatabase;

import java.util.List;

/**
 * Swiping through a favourites folder: the words stored next to a favourite word.
 */
public final class FavoritesAdapter {

    private FavoritesAdapter() {
    }

    /**
     * The next (first) and previous (second) word of the item in the favourites folder at the
     * path, in the order the favourites screen shows them; null when the item is not stored there.
     */
    public static Pair<WordItem, WordItem> createPair(Dictionary dictionary, FavoritesDatabase store, List<String> folders, WordItem item) {
        Cursor c = store.queryFolder(folders);
        try {
            while (c.moveToNext()) {
                // A match needs both the word and the list id; the same word stored from another
                // list does not count.
                if (c.getString(0).equals(item.getWord()) && c.getInt(1) == item.getListId()) {
                    // If the match is the first row, moveToPrevious fails and leaves the cursor
                    // before the first row. Either way, the next moveToNext lands back on the
                    // match, so the following moveToNext reads the row after it.
                    WordItem previous = c.moveToPrevious() ? toWordItem(dictionary, c) : null;
                    c.moveToNext();
                    WordItem next = c.moveToNext() ? toWordItem(dictionary, c) : null;
                    return new Pair<WordItem, WordItem>(next, previous);
                }
            }
            return null;
        } finally {
            c.close();
        }
    }

    private static WordItem toWordItem(Dictionary dictionary, Cursor c) {
        // A neighbour may belong to another list, so the dictionary is copied with that row's list
        // id before the word is looked up.
        return dictionary.copyWithList(c.getInt(1)).getWordItem(c.getString(0));
    }
}
