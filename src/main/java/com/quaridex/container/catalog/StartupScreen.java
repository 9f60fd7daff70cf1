/*
 * Lists the screens the app may open at startup, each keyed by a string. fromKey returns the
 * constant whose key equals the argument, where null matches DEFAULT's null key and any unknown
 * key also gives DEFAULT.
 */
package com.quaridex.container.catalog;

import android.text.TextUtils;

public enum StartupScreen {
    DEFAULT(null),
    SHOW_POLICY_DRAWER("show_policy_drawer"),
    SHOW_SETTINGS("show_settings");
    
    private final String key;

    private StartupScreen(String key) {
        this.key = key;
    }

    public static StartupScreen fromKey(String k) {
        try {
            for (StartupScreen startupScreen: values()) {
                if (TextUtils.equals(startupScreen.key, k))
                    return startupScreen;
            }
            return DEFAULT;
        } catch (Exception e) {
            return DEFAULT;
        }
    }
}
