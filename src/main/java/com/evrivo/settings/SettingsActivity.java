/*
 * Settings screen that hosts SettingsFragment in the drawer, plus static helpers that store
 * boolean settings and tell watching screens about changes. Screens register a ContentObserver on
 * a scope URI built from the package name. putBoolean commits the value and then notifies all
 * three scope URIs, so every observer hears of any change. The drawer marks SETTINGS as its
 * selected entry.
 */
package com.evrivo.settings;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;

import com.quaridex.container.DataItem;
import com.quaridex.container.DrawerType;
import com.quaridex.container.NavDrawerHost;
import com.quaridex.container.R;
import com.quaridex.container.SettingsFragment;
import com.torvibex.ChildDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;

/**
 * The app settings (settings tab, and the drawer's settings entry), hosting SettingsFragment: the
 * switches live in the default preferences; screens watch them through content observers of their
 * scope.
 */
public class SettingsActivity extends ChildDrawerActivity implements NavDrawerHost {

    /** Scopes screens observe; a change of any setting notifies every scope. */
    public static final String SETTINGS_KEY = "settings";
    public static final String OBSERVER_SCOPE_PRIMARY = "primary";
    public static final String OBSERVER_SCOPE_SECONDARY = "secondary";

    static final String KEY_KEYBOARD = "key_show_keyboard";
    static final String KEY_NEWS = "key_news_enabled";
    static final String KEY_ADS = "key_ads_agree";

    private static Uri scopeUri(String scope) {
        return Uri.parse("content://" + LaunchApplication.getInstance().getPackageName() + "/settings/" + scope);
    }

    public static void registerObserver(String scope, ContentObserver observer) {
        // notifyForDescendants is false, so the observer hears only its exact scope URI.
        LaunchApplication.getInstance().getContentResolver().registerContentObserver(scopeUri(scope), false, observer);
    }

    public static void unregisterObserver(ContentObserver observer) {
        LaunchApplication.getInstance().getContentResolver().unregisterContentObserver(observer);
    }

    static void notifyChanged() {
        // Every scope is notified, not only the one that matters, so an observer cannot tell which
        // key changed and must re-read what it needs.
        for (String scope : new String[] { SETTINGS_KEY, OBSERVER_SCOPE_PRIMARY, OBSERVER_SCOPE_SECONDARY })
            LaunchApplication.getInstance().getContentResolver().notifyChange(scopeUri(scope), null);
    }

    static void putBoolean(String key, boolean value) {
        // commit() writes synchronously before the notification, so an observer that reads when
        // notified sees the new value.
        Preferences.getDefault().edit().putBoolean(key, value).commit();
        notifyChanged();
    }

    /** The keyboard comes up by itself on the search input. */
    public static boolean isKeyboardEnabled(Context context) {
        // Defaults to true while the key has never been stored.
        return Preferences.getBoolean(KEY_KEYBOARD, true);
    }

    public static boolean areNotificationsEnabled() {
        // Defaults to true while the key has never been stored.
        return Preferences.getBoolean(KEY_NEWS, true);
    }

    public static void setNewsEnabled(boolean enabled) {
        putBoolean(KEY_NEWS, enabled);
    }

    public static void setAdsAgreed(boolean agreed) {
        putBoolean(KEY_ADS, agreed);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.shdd_menu_settings);
        setupDrawer(savedInstanceState, new SettingsFragment());
    }

    @Override
    public DrawerType getSelectedType() {
        return DrawerType.SETTINGS;
    }

    @Override
    public void onItemSelected(DataItem item) {
    }
}
