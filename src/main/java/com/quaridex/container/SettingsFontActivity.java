/*
 * Hosts SettingsFontFragment in the drawer, and provides a content URI that works as a change
 * signal for font sizes. Screens register a ContentObserver through registerObserver. The notify
 * methods call notifyChange on the same URI, so observers are told to re-read the sizes from the
 * preferences.
 */
package com.quaridex.container;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;

import com.torvibex.ChildDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;

/**
 * Hosts the font settings; screens showing text register an observer here and are told when a
 * size changes.
 */
public class SettingsFontActivity extends ChildDrawerActivity implements NavDrawerHost {
    /**
     * The URI carries no data; it only names the signal. It is built from the package name when
     * the class is first loaded.
     */
    public static final Uri contentUri = Uri.parse("content://" + LaunchApplication.getInstance().getPackageName() + "/font_settings");

    public static void registerObserver(ContentObserver observer) {
        // With notifyForDescendants set to false, only notifications on this exact URI reach the
        // observer.
        LaunchApplication.getInstance().getContentResolver().registerContentObserver(contentUri, false, observer);
    }

    public static void notifyFontSizeChanged() {
        LaunchApplication.getInstance().getContentResolver().notifyChange(contentUri, null);
    }

    public static void notifyListTextSizeChanged() {
        // Both notify methods use the same URI with no extra data, so an observer reacts the same
        // way to either one.
        LaunchApplication.getInstance().getContentResolver().notifyChange(contentUri, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupDrawer(savedInstanceState, new SettingsFontFragment());
    }

    @Override
    public DrawerType getSelectedType() {
        return DrawerType.SETTINGS;
    }

    @Override
    public void onItemSelected(DataItem item) {
    }
}
