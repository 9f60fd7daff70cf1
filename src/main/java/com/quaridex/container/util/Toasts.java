/*
 * Shows a message in one call as a new long-duration Toast built from the given context.
 */
package com.quaridex.container.util;

import android.content.Context;
import android.widget.Toast;

public final class Toasts {

    private Toasts() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
