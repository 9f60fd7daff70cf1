/*
 * Reads the stored theme name and turns it into a window style and a background colour. Both apply
 * methods go through getCurrentTheme, so an unknown stored name gives LIGHT everywhere.
 */
package com.evrivo.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.evrivo.settings.Preferences;

/**
 * Applies the theme chosen in the settings ("theme": LIGHT or DARK) to the tab screens.
 */
public final class ThemeManager {

    private ThemeManager() {
    }

    public static ThemeType getCurrentTheme(Context context) {
        // The value comes from the default preferences, not from the context; an unset key gives
        // LIGHT.
        String name = Preferences.getDefault().getString("theme", ThemeType.LIGHT.name());
        try {
            return ThemeType.valueOf(name);
        } catch (IllegalArgumentException e) {
            return ThemeType.LIGHT;
        }
    }

    /**
     * Has to run before the activity inflates its content, since setTheme only affects views
     * created afterwards.
     */
    public static void applyWindowTheme(Activity activity) {
        activity.setTheme(getCurrentTheme(activity) == ThemeType.DARK
                ? android.R.style.Theme_Black_NoTitleBar : android.R.style.Theme_Light_NoTitleBar);
    }

    /** Colours the view's background for the theme and returns the theme applied. */
    public static ThemeType applyTheme(Activity activity, View view) {
        ThemeType theme = getCurrentTheme(activity);
        view.setBackgroundColor(theme == ThemeType.DARK ? Color.BLACK : Color.WHITE);
        return theme;
    }
}
