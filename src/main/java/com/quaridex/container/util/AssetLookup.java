/*
 * Forwards to AssetLocator.locate with the same arguments, so both give the same path or null.
 */
package com.quaridex.container.util;

import android.content.Context;

/**
 * Same lookup as AssetLocator, under the name the download manager uses.
 */
public final class AssetLookup {

    private AssetLookup() {
    }

    public static String find(Context context, String assetName, String fileName) {
        return AssetLocator.locate(context, assetName, fileName);
    }
}
