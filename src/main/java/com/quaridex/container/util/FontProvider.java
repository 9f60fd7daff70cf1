/*
 * Returns the brand's text typeface in the requested weight and slant by passing the call on to
 * Fonts.
 */
package com.quaridex.container.util;

import android.content.Context;
import android.graphics.Typeface;

public final class FontProvider {

    private FontProvider() {
    }

    public static Typeface getTypeface(Context context, boolean bold, boolean italic) {
        return Fonts.getTypeface(context, bold, italic);
    }
}
