/*
 * Forwards showing the soft keyboard for a given input to a static helper; instances hold the
 * context they were made with.
 */
package com.evrivo.core;

import android.content.Context;
import android.widget.EditText;

import com.quaridex.container.util.NetworkUtils;

/**
 * Shows the soft keyboard on an input of the screen.
 */
public final class KeyboardHelper {

    private final Context context;

    public KeyboardHelper(Context context) {
        this.context = context;
    }

    public void showKeyboard(EditText input) {
        NetworkUtils.showKeyboard(input);
    }
}
