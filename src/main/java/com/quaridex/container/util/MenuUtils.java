/*
 * Decides, from whether the device has a hardware menu key, whether the action bar must always
 * show the menu; the key is read through the application context.
 */
package com.quaridex.container.util;

import android.view.ViewConfiguration;

import com.torvibex.dictionary.LaunchApplication;

public final class MenuUtils {

    private MenuUtils() {
    }

    /** Without a hardware menu key the menu items stay in the action bar. */
    public static boolean isAlwaysMenuEnabled() {
        return !ViewConfiguration.get(LaunchApplication.getInstance()).hasPermanentMenuKey();
    }
}
