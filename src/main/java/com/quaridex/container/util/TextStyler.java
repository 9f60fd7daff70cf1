/*
 * Fetches the typeface from Fonts with the view's own context on each call, replacing whatever
 * typeface the view had.
 */
package com.quaridex.container.util;

import android.widget.TextView;

/**
 * Sets a text view in the brand's text typeface.
 */
public final class TextStyler {

    private TextStyler() {
    }

    public static void apply(TextView view) {
        view.setTypeface(Fonts.getTypeface(view.getContext()));
    }
}
