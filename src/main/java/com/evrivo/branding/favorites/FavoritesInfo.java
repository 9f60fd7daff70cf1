/*
 * Non-instantiable holder of the favourites title, which FavoritesDialog.getTitle also returns;
 * the string is looked up again on each call.
 */
package com.evrivo.branding.favorites;

import com.quaridex.container.R;
import com.quaridex.container.util.ResourceUtils;

/**
 * Texts the favourites dialogs share.
 */
public final class FavoritesInfo {

    private FavoritesInfo() {
    }

    public static String getTitle() {
        return ResourceUtils.getString(R.string.shdd_menu_favorites);
    }
}
