/*
 * Hosts SettingsMyViewFragment in the drawer, and provides a content URI that signals changes to
 * the shown blocks. Article screens register a ContentObserver. notifyChanged calls notifyChange
 * on the URI, and observers then re-read the block flags from the preferences.
 */
package com.quaridex.container;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;

import com.torvibex.ChildDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;

/**
 * Hosts the "my view" settings; article screens register an observer here and are told when the
 * shown blocks change.
 */
public class SettingsMyViewActivity extends ChildDrawerActivity implements NavDrawerHost {
    /**
     * A new Uri is parsed on every call, but it is always the same URI built from the package
     * name.
     */
    private static Uri getContentUri() {
        return Uri.parse("content://" + LaunchApplication.getInstance().getPackageName() + "/my_view_settings");
    }

    public static void registerObserver(ContentObserver observer) {
        // With notifyForDescendants set to false, only notifications on this exact URI reach the
        // observer.
        LaunchApplication.getInstance().getContentResolver().registerContentObserver(getContentUri(), false, observer);
    }

    static void notifyChanged() {
        // No data is sent along; the observers read the preferences themselves.
        LaunchApplication.getInstance().getContentResolver().notifyChange(getContentUri(), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings_my_view);
        setupDrawer(savedInstanceState, new SettingsMyViewFragment());
    }

    @Override
    public DrawerType getSelectedType() {
        return DrawerType.SETTINGS;
    }

    @Override
    public void onItemSelected(DataItem item) {
    }
}
