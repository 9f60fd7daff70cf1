/*
 * Stateless singleton that gives the tab screens their titles, help and layout resource ids,
 * boolean options and theming. Options are read through Preferences from the default shared
 * preferences on every call, so a changed setting counts at the next call without any cache.
 * Titles come from the current product in the catalog, or from a dictionary when one is given. The
 * theme methods all end in ThemeManager.applyTheme, applied either to the whole window or to one
 * page view.
 */
package com.evrivo.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;

import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.ThemeManager;
import com.evrivo.core.WordItem;
import com.quaridex.container.R;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.SizeFormatter;
import com.torvibex.dictionary.LaunchApplication;

import java.util.Calendar;

/**
 * What the tab screens show and how, read from the settings (default shared preferences).
 */
public final class AppSettings {

    /**
     * Created eagerly; the class holds no state, so every caller shares this one object.
     */
    private static final AppSettings instance = new AppSettings();

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        return instance;
    }

    /**
     * Static passthrough to Preferences, so callers need no instance.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return Preferences.getBoolean(key, defaultValue);
    }

    // --- titles ---

    /** The dictionary tab is labelled with the product's title in the catalog, else its name. */
    public String getDictionaryTitle(Context context) {
        DictionaryInfo product = LaunchApplication.getCurrentProduct();
        if (product == null)
            return context.getString(R.string.no_dictionary);
        // The catalog's toolbar title wins when the product has one. Otherwise the product formats
        // its own text, joined with a single space.
        return product.getToolbarTitle() != null ? Catalog.getInstance().resolveText(product.getToolbarTitle()) : product.formatText(" ", true);
    }

    public String getTitle(Dictionary dictionary, Context context) {
        // With no dictionary this falls back to the product title, which is the no_dictionary
        // string when no product is set.
        return dictionary == null ? getDictionaryTitle(context) : dictionary.getTitle();
    }

    public String buildTitle(Dictionary dictionary, Activity activity) {
        return getTitle(dictionary, activity);
    }

    public String buildSoundLabel(Context context, String title, long size) {
        // For example, the title "Birds" gives "Birds (" followed by the formatted size and ")".
        return title + " (" + SizeFormatter.formatSize(size) + ")";
    }

    public String getTrialMessage(Resources resources, Calendar expirationDate) {
        // Calendar.MONTH is zero-based, which fits a direct index into the month string array; the
        // day and the year go in as numbers.
        return resources.getString(R.string.trial_is_get, expirationDate.get(Calendar.DAY_OF_MONTH),
                resources.getStringArray(R.array.month)[expirationDate.get(Calendar.MONTH)], expirationDate.get(Calendar.YEAR));
    }

    public int getAnagramHelpText() {
        return R.string.search_help_anagram;
    }

    public int getFullTextHelpText() {
        return R.string.search_help_fts;
    }

    public int getInfoLayout() {
        return R.layout.info_activity;
    }

    // --- options ---

    public boolean useFlags() {
        return getBoolean("use_flags", true);
    }

    public boolean allowFuzzyMatch() {
        return getBoolean("fuzzy_match", true);
    }

    public boolean isSearchButtonHidden() {
        return getBoolean("hide_search_button", false);
    }

    public boolean isSoundHidden() {
        return getBoolean("hide_sound", false);
    }

    /** No setting turns hangman off here; GameType still checks the dictionary's languages. */
    public boolean isHangmanEnabled() {
        return true;
    }

    /** The forms button shows for a word that has forms (the tables the forms screen shows). */
    public boolean isMorphoButtonShown(WordItem item, DictionaryController controller) {
        // A null item always hides the button.
        return item != null && item.hasMorphoTables();
    }

    // --- theme ---

    public void applyTheme(Activity activity) {
        // The decor view is passed so that the theme reaches the whole window.
        ThemeManager.applyTheme(activity, activity.getWindow().getDecorView());
    }

    public void applyTo(Activity activity) {
        applyTheme(activity);
    }

    public void register(Activity activity) {
        applyTheme(activity);
    }

    public void applyPageTheme(Activity activity, View page, boolean morpho) {
        ThemeManager.applyTheme(activity, page);
    }

    public void setupView(Activity activity, View page, boolean morpho) {
        applyPageTheme(activity, page, morpho);
    }

    /** A mailto link of an article as an intent for the mail app. */
    public Intent createMailIntent(Activity activity, String mailto) {
        // The mailto: scheme is added only when missing, so a bare address and an already-prefixed
        // one give the same SENDTO URI.
        return new Intent(Intent.ACTION_SENDTO, Uri.parse(mailto.startsWith("mailto:") ? mailto : "mailto:" + mailto));
    }
}
