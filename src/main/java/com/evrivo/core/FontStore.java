/*
 * Keeps tab-screen state in static fields that load fills from the "Settings" preferences on first
 * use, and writes it back only when save is called. Every getter and setter of a stored value
 * calls load first, so a value set before any read is not overwritten later by the stored one. The
 * font size is worked out fresh on each call from the font settings, and the current item is held
 * in memory only.
 */
package com.evrivo.core;

import android.content.SharedPreferences;

import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.search.SearchMode;
import com.quaridex.container.SettingsFontFragment;
import com.torvibex.dictionary.LaunchApplication;

/**
 * State of the tab screens kept across screens and starts: the query, search mode, selected list,
 * article layout and the word shown. Stored in the "Settings" preferences; the font size is the
 * one the font settings store.
 */
public final class FontStore {

    /**
     * Set before the preferences are read, so later calls return at once and load runs its body
     * only once per process.
     */
    private static boolean loaded;
    private static String query;
    private static String searchMode;
    private static String selectedList;
    private static boolean collapsedByDefault;
    private static WordItem currentItem;

    private FontStore() {
    }

    private static synchronized void load() {
        if (loaded)
            return;
        loaded = true;
        SharedPreferences prefs = LaunchApplication.getInstance().getSharedPreferences("Settings", 0);
        // Defaults when nothing is stored: an empty query, no search mode, no selected list,
        // articles not collapsed.
        query = prefs.getString("query", "");
        searchMode = prefs.getString("search_mode", null);
        selectedList = prefs.getString("selected_list", null);
        collapsedByDefault = prefs.getBoolean("collapsed", false);
    }

    /**
     * Writes to the preferences passed in, which need not be "Settings"; commit writes
     * synchronously.
     */
    public static void save(SharedPreferences prefs) {
        load();
        prefs.edit().putString("query", query).putString("search_mode", searchMode)
                .putString("selected_list", selectedList)
                .putBoolean("collapsed", collapsedByDefault).commit();
    }

    public static String getQuery() {
        load();
        return query;
    }

    public static void setQuery(String text) {
        load();
        query = text;
    }

    public static SearchMode getSearchMode() {
        load();
        // No stored mode maps to DEFAULT; a stored name must match a constant exactly, since
        // valueOf throws IllegalArgumentException otherwise.
        return searchMode == null ? SearchMode.DEFAULT : SearchMode.valueOf(searchMode);
    }

    public static void setSearchMode(SearchMode mode) {
        load();
        searchMode = mode.name();
    }

    public static String getSelectedList() {
        load();
        return selectedList;
    }

    /** The font size in px the screens show words in: the brand's base size, scaled as chosen. */
    public static int getFontSize() {
        // The scaled product is truncated by the int cast, e.g. 22.8 px becomes 22.
        return (int) (BrandSpecs.getInstance().getBaseFontSize() * BrandSpecs.getInstance().getScaledSize(false, getFontSettings()));
    }

    /** The font size articles are rendered in, in percent of the brand's base size. */
    public static int getFontSettings() {
        return SettingsFontFragment.getFontSize(AppPreferences.getPreferences(LaunchApplication.getInstance()));
    }

    public static boolean isCollapsedByDefault() {
        load();
        return collapsedByDefault;
    }

    /** Stores the default and gives it back. */
    public static boolean setCollapsedByDefault(boolean collapsed) {
        load();
        collapsedByDefault = collapsed;
        return collapsed;
    }

    /**
     * Neither loaded nor saved, so after a restart it is null until setCurrentItem runs;
     * getCurrentWord returns the same field.
     */
    public static WordItem getCurrentItem() {
        return currentItem;
    }

    public static WordItem getCurrentWord() {
        return currentItem;
    }

    public static void setCurrentItem(WordItem item) {
        currentItem = item;
    }
}
