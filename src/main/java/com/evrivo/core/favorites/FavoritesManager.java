package com.evrivo.core.favorites;

import android.content.Context;

import com.evrivo.core.persistent.ItemStore;

/**
 * The favourites table as the classic translate screen uses it (add, contains).
 */
public final class FavoritesManager extends ItemStore {

    public FavoritesManager(Context context) {
        super(context, "favorites");
    }
}
