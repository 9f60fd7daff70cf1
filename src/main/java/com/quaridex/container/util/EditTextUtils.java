/*
 * Sets an input's text by passing both arguments unchanged to ViewVisibility.setText.
 */
package com.quaridex.container.util;

import android.widget.EditText;

public final class EditTextUtils {

    private EditTextUtils() {
    }

    public static void setText(EditText input, String text) {
        ViewVisibility.setText(input, text);
    }
}
