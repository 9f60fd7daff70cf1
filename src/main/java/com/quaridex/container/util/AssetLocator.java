/*
 * Resolves an item to an asset path by trying, in order, the file inside the variant folder, the
 * variant itself and the bare file name. Each candidate is checked by listing its parent asset
 * folder.
 */
package com.quaridex.container.util;

import android.content.Context;

import java.io.IOException;
import java.util.Arrays;

/**
 * Finds a catalog item bundled in the assets: under its variant folder, as the variant itself,
 * or by its file name.
 */
public final class AssetLocator {

    private AssetLocator() {
    }

    /** The asset path, or null when the item is not bundled. */
    public static String locate(Context context, String variant, String fileName) {
        // For example, variant "de" with file "a.db" tries "de/a.db", then "de", then "a.db". An
        // empty or null variant skips straight to the file name.
        if (variant != null && variant.length() != 0) {
            if (fileName != null && exists(context, variant + "/" + fileName))
                return variant + "/" + fileName;
            if (exists(context, variant))
                return variant;
        }
        if (fileName != null && fileName.length() != 0 && exists(context, fileName))
            return fileName;
        return null;
    }

    static boolean exists(Context context, String path) {
        // With no slash, lastIndexOf gives -1, so the asset root "" is listed and substring(0) is
        // the whole path; "de/a.db" lists "de" and looks for "a.db".
        int slash = path.lastIndexOf('/');
        String dir = slash < 0 ? "" : path.substring(0, slash);
        try {
            String[] names = context.getAssets().list(dir);
            return names != null && Arrays.asList(names).contains(path.substring(slash + 1));
        } catch (IOException e) {
            return false;
        }
    }
}
