package com.quaridex.container;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Small view helpers.
 */
public final class Utils {
    private Utils() {
    }

    public static Drawable createColorDrawable(Context context, int color) {
        return new ColorDrawable(color);
    }
}
