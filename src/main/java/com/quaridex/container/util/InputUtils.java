/*
 * Hides the soft keyboard of a view through NetworkUtils.
 */
package com.quaridex.container.util;

import android.view.View;

public final class InputUtils {

    private InputUtils() {
    }

    public static void hideKeyboard(View view) {
        NetworkUtils.hideKeyboard(view);
    }
}
