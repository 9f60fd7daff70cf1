/*
 * Holds a font's style names and its asset file name, and loads the Typeface from the fonts asset
 * folder on first request, caching it for later calls.
 */
package com.quaridex.container;

import android.graphics.Typeface;

import com.torvibex.dictionary.LaunchApplication;

public final class FontSpec {
    public final String regular;
    public final String bold;
    public final String boldItalic;
    public final String italic;

    public final String fileName;

    public FontSpec(String regular, String fileName) {
        // Only the regular name is given; bold, italic and bold-italic stay null.
        this(regular, null, null, null, fileName);
    }

    public FontSpec(String regular, String bold, String italic, String boldItalic, String fileName) {
        this.regular = regular;
        this.bold = bold;
        this.boldItalic= boldItalic;
        this.italic = italic;
        this.fileName = fileName;
    }

    private Typeface typeface;

    public final Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(LaunchApplication.getAppResources().getAssets(), "fonts/" + fileName);
        }
        return typeface;
    }
}
