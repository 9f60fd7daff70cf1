/*
 * Forwards loading a typeface by asset file name to FontLoader and returns its result unchanged.
 */
package com.quaridex.container.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public final class TypefaceLoader {

    private TypefaceLoader() {
    }

    public static Typeface load(AssetManager assets, String fileName) {
        return FontLoader.load(assets, fileName);
    }
}
