/*
 * Caches typefaces by asset path in one static map shared by all callers. load only adds the
 * "fonts/" prefix before fromAsset, and getDefault and loadTypeface forward to Fonts.
 */
package com.quaridex.container.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from the assets once; a font that is not shipped falls back to the system
 * default.
 */
public final class FontLoader {

    /**
     * Keyed by the full asset path alone, so load("X.ttf") and fromAsset(assets, "fonts/X.ttf")
     * share one entry; entries are never removed.
     */
    private static final Map<String, Typeface> cache = new HashMap<String, Typeface>();

    private FontLoader() {
    }

    /** The font file under assets/fonts. */
    public static Typeface load(AssetManager assets, String fileName) {
        return fromAsset(assets, "fonts/" + fileName);
    }

    /**
     * Synchronized on the class, so two threads cannot both create and store a typeface for the
     * same path.
     */
    public static synchronized Typeface fromAsset(AssetManager assets, String path) {
        Typeface typeface = cache.get(path);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(assets, path);
            } catch (RuntimeException e) {
                // The fallback is cached too, so a file that failed to load is not tried again.
                typeface = Typeface.DEFAULT;
            }
            cache.put(path, typeface);
        }
        return typeface;
    }

    public static Typeface getDefault(Context context) {
        return Fonts.getDefault(context);
    }

    public static Typeface loadTypeface(Context context) {
        return Fonts.getTypeface(context);
    }
}
