/*
 * Front for font calls. getFont and getTypeface forward to Fonts, and loadTypeface goes through
 * FontLoader's cache. replaceTypeface writes a loaded typeface into a static field of Typeface
 * through reflection.
 */
package com.quaridex.container.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public final class FontManager {

    private FontManager() {
    }

    public static FontInfo getFont(String family, boolean bold, boolean italic, boolean condensed) {
        return Fonts.getFont(family, bold, italic, condensed);
    }

    public static Typeface getTypeface(Context context) {
        return Fonts.getTypeface(context);
    }

    /**
     * The path is a full asset path; unlike FontLoader.load, no "fonts/" prefix is added.
     */
    public static Typeface loadTypeface(AssetManager assets, String path) {
        return FontLoader.fromAsset(assets, path);
    }

    /**
     * Makes a system typeface (a static field of Typeface such as "SERIF") the font file from the
     * assets, so views asking for that family get the brand's font. Where the platform does not
     * allow it the system font stays.
     */
    public static void replaceTypeface(Context context, String systemName, String fileName) {
        try {
            // getDeclaredField matches only fields declared on Typeface itself, by exact name such
            // as "SERIF"; any other name ends in the NoSuchFieldException branch.
            Field field = Typeface.class.getDeclaredField(systemName);
            field.setAccessible(true);
            // The target is null because the field is static; a font file that fails to load
            // reaches the field as Typeface.DEFAULT through FontLoader's fallback.
            field.set(null, FontLoader.load(context.getAssets(), fileName));
        } catch (NoSuchFieldException e) {
            // no such system typeface
        } catch (IllegalAccessException e) {
            // the platform keeps its fonts
        }
    }
}
