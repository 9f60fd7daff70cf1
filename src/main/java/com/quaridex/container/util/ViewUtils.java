/*
 * Forwards a LinearLayout to TabletUtils.applyLayout, where all the layout changes happen.
 */
package com.quaridex.container.util;

import android.widget.LinearLayout;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static void applyLayout(LinearLayout layout) {
        TabletUtils.applyLayout(layout);
    }
}
