/*
 * Reports whether the running app is debuggable by testing FLAG_DEBUGGABLE in its ApplicationInfo
 * flags.
 */
package com.quaridex.container.util;

import android.content.pm.ApplicationInfo;

import com.torvibex.dictionary.LaunchApplication;

public final class DebugUtils {

    private DebugUtils() {
    }

    public static boolean isDebugEnabled() {
        return (LaunchApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
