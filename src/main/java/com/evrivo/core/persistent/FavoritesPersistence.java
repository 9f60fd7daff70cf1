/*
 * A single static entry that passes its arguments unchanged to FavoritesHelper.addToFavorites,
 * where the duplicate check and the change notification happen.
 */
package com.evrivo.core.persistent;

import android.content.Context;

import com.evrivo.core.WordItem;

/**
 * Saves a word to the favourites (see FavoritesHelper).
 */
public final class FavoritesPersistence {

    private FavoritesPersistence() {
    }

    public static void save(Context context, FavoritesDatabase store, WordItem item, int position) {
        FavoritesHelper.addToFavorites(context, store, item, position);
    }
}
