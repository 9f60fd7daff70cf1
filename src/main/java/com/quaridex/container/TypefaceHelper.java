package com.quaridex.container;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Methods to apply typefaces to text views.
 */
public final class TypefaceHelper {

    // without TextProvider enable custom fonts
    private static boolean typefaceEnabled = TextProvider.isAvailable() == false;

    /**
     * Does nothing while custom fonts are disabled, leaving the view's current typeface.
     */
    public static void applyTypeface(TextView textView, Typeface typeface) {
        if (typefaceEnabled) textView.setTypeface(typeface);
    }

    public static void applyTypefaceStyle(TextView textView, Typeface typeface, int style) {
        if (typefaceEnabled) textView.setTypeface(typeface, style);
    }
}
