/*
 * Static helpers for a colour drawable and for closing a stream without failing.
 */
package com.quaridex.container;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.io.Closeable;
import java.io.IOException;

/**
 * Small view and stream helpers.
 */
public final class Utils {
    private Utils() {
    }

    /**
     * The context is not needed, because a ColorDrawable takes the colour value directly.
     */
    public static Drawable createColorDrawable(Context context, int color) {
        return new ColorDrawable(color);
    }

    /** Closes the stream if there is one; a failure to close is ignored. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
