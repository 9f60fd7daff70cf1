/*
 * Keeps one lazily created instance holding the typeface loaded by FontLoader and the display
 * density. Calls to init after the first change nothing, so a later context cannot replace either
 * value.
 */
package com.evrivo.core;

import android.content.Context;
import android.graphics.Typeface;

import com.quaridex.container.util.FontLoader;

/**
 * a singleton which stores the typeface and the display density.
 */
public final class FontHolder {

    private static FontHolder instance;
    private Typeface typeface;
    float density;

    private FontHolder(Typeface typeface) {
        this.typeface = typeface;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new FontHolder(FontLoader.loadTypeface(context));
            instance.density = context.getResources().getDisplayMetrics().density;
        }
    }

}
