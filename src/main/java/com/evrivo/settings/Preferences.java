/*
 * Static access to the app's default SharedPreferences, looked up through the application instance
 * on every call; get and getPreferences are aliases of getDefault.
 */
package com.evrivo.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torvibex.dictionary.LaunchApplication;

/**
 * The app's default shared preferences (those of the settings screens).
 */
public final class Preferences {

    private Preferences() {
    }

    public static SharedPreferences getDefault() {
        return PreferenceManager.getDefaultSharedPreferences(LaunchApplication.getInstance());
    }

    public static SharedPreferences get() {
        return getDefault();
    }

    public static SharedPreferences getPreferences() {
        return getDefault();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        // The value is read fresh on each call; nothing is cached here.
        return getDefault().getBoolean(key, defaultValue);
    }
}
