/*
 * Adds a word to the favourites unless a row with the same word, list and path already exists (the
 * check ItemStore.contains makes). It then notifies observers of the favourites URI so open
 * screens reload. Null items are ignored.
 */
package com.evrivo.core.persistent;

import android.content.Context;

import com.evrivo.core.WordItem;

/**
 * Adds words to the favourites and tells the favourites screens.
 */
public final class FavoritesHelper {

    private FavoritesHelper() {
    }

    /**
     * Adds the item unless it is there already. The position is the brand's place for new
     * favourites; the table is read newest first, which puts a new row at the top.
     */
    public static void addToFavorites(Context context, FavoritesDatabase store, WordItem item, int position) {
        if (item == null || store.contains(item)) return;
        store.add(item);
        context.getContentResolver().notifyChange(store.contentUri, null);
    }
}
