/*
 * Thin static entry points for fonts: the brand's regular typeface comes from Fonts, system font
 * replacement goes to FontManager, and applying a typeface to a view goes to TypefaceHelper.
 */
package com.quaridex.container.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.quaridex.container.TypefaceHelper;

public final class FontUtils {

    private FontUtils() {
    }

    public static Typeface getTypeface(Context context) {
        return Fonts.getTypeface(context);
    }

    public static void replaceSystemFont(Context context, String systemName, String fileName) {
        FontManager.replaceTypeface(context, systemName, fileName);
    }

    public static void setTypeface(TextView view, Typeface typeface) {
        TypefaceHelper.applyTypeface(view, typeface);
    }
}
