/*
 * Forwards to TextStyler.apply, so both give a view the same typeface.
 */
package com.quaridex.container.util;

import android.widget.TextView;

public final class TypefaceUtils {

    private TypefaceUtils() {
    }

    public static void apply(TextView view) {
        TextStyler.apply(view);
    }
}
