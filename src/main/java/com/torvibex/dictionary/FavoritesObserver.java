/*
 * Content observer that FavoritesActivity registers on the favourites store's URI; each change,
 * from any source, rebuilds the list with a fresh query unless the activity is finishing.
 */
package com.torvibex.dictionary;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * The favourites list follows every change of the store.
 */
final class FavoritesObserver extends ContentObserver {

    private final FavoritesActivity activity;

    FavoritesObserver(FavoritesActivity activity, Handler handler) {
        // The handler decides which thread onChange runs on; FavoritesActivity passes one created
        // in onCreate on the main thread, so the list is only touched there.
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (!activity.isFinishing())
            activity.refreshFavorites();
    }
}
