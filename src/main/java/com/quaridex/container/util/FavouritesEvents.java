/*
 * Sends the favourites-changed broadcast through FavoritesNotifier with the added flag and no
 * source extra.
 */
package com.quaridex.container.util;

import android.content.Context;

public final class FavouritesEvents {

    private FavouritesEvents() {
    }

    public static void onFavouritesChanged(Context context, boolean added) {
        FavoritesNotifier.notifyChanged(context, added, null);
    }
}
