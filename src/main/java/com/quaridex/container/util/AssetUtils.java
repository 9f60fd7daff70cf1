/*
 * Lists the names in an asset folder, turning both a null listing and an IOException into an empty
 * array, so callers never get null.
 */
package com.quaridex.container.util;

import android.content.Context;

import java.io.IOException;

public final class AssetUtils {

    private AssetUtils() {
    }

    /** The names in the asset folder; an unreadable folder gives none. */
    public static String[] listAssets(Context context, String folder) {
        try {
            String[] names = context.getAssets().list(folder);
            return names == null ? new String[0] : names;
        } catch (IOException e) {
            return new String[0];
        }
    }
}
