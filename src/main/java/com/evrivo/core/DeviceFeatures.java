/*
 * Static helpers that the tab screens call. They show toasts, send the user to the catalog when no
 * dictionary is installed, and open a word's article in the translation screen. They also step
 * through a dictionary's lists, map language codes and set a few preference and WebView options.
 * Lookups go through the controller's current Dictionary and end in openArticle, which records the
 * item in FontStore before it starts the screen. The class keeps no state of its own; the only
 * value it stores is the first-launch flag in the default preferences.
 */
package com.evrivo.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrivo.input.handler.PenReaderInputHandler;
import com.evrivo.settings.Preferences;
import com.quaridex.container.CatalogActivity;
import com.quaridex.container.R;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.util.LanguageCodes;
import com.quaridex.container.util.NetworkUtils;
import com.quaridex.container.util.ResourceUtils;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.TranslateActivity;

import java.util.List;

/**
 * Helpers of the tab screens: opening articles, messages, and the checks of what the device and
 * the dictionary offer.
 */
public final class DeviceFeatures {

    private DeviceFeatures() {
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Without dictionaries the catalog opens in place of the screen; true when that happened.
     */
    public static boolean handleMissingDictionary(Activity activity, DictionaryManager session) {
        // Returns false at once when a dictionary exists. Otherwise the catalog starts with
        // NEW_TASK and CLEAR_TOP and this screen finishes, so Back does not lead to a screen with
        // nothing to show. A caller that gets true back should stop setting itself up.
        if (session.hasDictionaries())
            return false;
        showToast(activity, activity.getString(R.string.no_dictionary));
        activity.startActivity(new Intent(activity, CatalogActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
        return true;
    }

    public static boolean containsWord(Dictionary dictionary, String word) {
        // findExact trims and lower-cases both sides and scans only the current level, so a word
        // inside a folder that is not open is not found.
        return dictionary.findExact(word) >= 0;
    }

    public static boolean isNotFound(WordItem item) {
        return !WordItem.isValid(item);
    }

    /** The item was found as typed, not through a normalized form nor as the nearest word. */
    public static boolean isExactMatch(WordItem item) {
        return WordItem.isValid(item) && !item.isNormalized() && !item.notFound;
    }

    /** Shows the item's article in the translation screen. */
    public static void openArticle(Activity activity, WordItem item) {
        // The item is made current in FontStore before the activity starts; the item also travels
        // as an extra, with dict set to true.
        FontStore.setCurrentItem(item);
        // type 101: the article screen opens the given item
        activity.startActivity(new Intent(activity, TranslateActivity.class).putExtra("dict", true)
                .putExtra("type", 101).putExtra("item", item));
    }

    /**
     * Opens the article of a word form in the session's current dictionary, in the list of the
     * form when it names one; a form the dictionary lacks gives a message.
     */
    public static void openWordForm(Activity activity, String word, ArticleKey key, int listIndex) {
        // This works on the controller's current dictionary, not on one passed in. Selecting a
        // list also returns it to the list's root and drops any search, so the lookup below scans
        // the top level.
        Dictionary dictionary = LaunchApplication.getInstance().getDictionaryController().getCurrentDictionary();
        if (listIndex >= 0)
            dictionary.selectList(listIndex);
        // Index -1 with nearest off means an exact lookup by text, which gives null when the word
        // is absent.
        WordItem item = dictionary.findWord(word, -1, false);
        if (isNotFound(item))
            showToast(activity, activity.getString(R.string.no_match));
        else
            openArticle(activity, item);
    }

    public static void showWord(Activity activity, WordItem item) {
        openArticle(activity, item);
    }

    /**
     * The dictionary list (translation direction) after the current one, going round; -1 when the
     * dictionary has no other. A language code, when given, skips lists of other source languages.
     */
    public static int findNextList(Dictionary dictionary, int current, String languageCode) {
        // Example: with lists [0, 2, 5] and current 2, indexOf gives 1, so the loop tries 5 and
        // then 0 and never current itself. A current list that is not in the set (indexOf -1)
        // starts the round at the first list. With a single list the loop does not run and -1
        // comes back. With a language code, lists whose source language has another code are
        // passed over.
        List<Integer> lists = dictionary.getDictionarySet().getDictionaryLists();
        int count = lists.size();
        for (int step = 1; step < count; step++) {
            int index = lists.get((lists.indexOf(current) + step) % count);
            if (languageCode == null || languageCode.equals(toLanguageCode(dictionary.getLanguage(index))))
                return index;
        }
        return -1;
    }

    public static String getListTitle(Dictionary dictionary) {
        return dictionary.getCurrentListName();
    }

    public static void setDictionaryTitle(TextView view, Dictionary dictionary) {
        view.setText(dictionary.getTitle());
    }

    public static Intent createMailIntent(String address, String subject, String body) {
        // ACTION_SENDTO with a mailto: URI lets only mail apps answer; the address goes into the
        // URI as given, and subject and body go in as extras.
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address))
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, body);
    }

    public static String getBrand(Context context) {
        // The context is not used; the brand comes from the catalog singleton.
        return Catalog.getInstance().getBrand();
    }

    /** The language of the app's texts. */
    public static int getLanguage() {
        // Gives the packed id of the device locale's language, or English's id when the app does
        // not know that language.
        return DeviceInfo.currentId();
    }

    /** The two-letter code of an engine language id. */
    public static String toLanguageCode(int languageId) {
        return LanguageCodes.fromId(languageId);
    }

    /** The code of a language ("en"), as the lang parameter of dict: links gives it. */
    public static String getLanguageCode(DeviceInfo language) {
        return language == null ? null : language.code;
    }

    /** The key DeviceInfo.fromKey takes for an engine language id. */
    public static String languageKey(int languageId) {
        return LanguageCodes.fromId(languageId);
    }

    public static int getFlagResource(Resources resources, String languageCode) {
        return ResourceUtils.getFlagId(resources, languageCode);
    }

    public static void showMessage(Context context, String text) {
        showToast(context, text);
    }

    /** Lite and demo products have features removed; result lists then mark what is locked. */
    public static boolean isFeatureEnabled() {
        return LaunchApplication.isDemoMode();
    }

    /** The word as the morphology looks it up: trimmed, and in lower case unless keepCase. */
    public static String normalizeWord(String word, boolean keepCase) {
        String trimmed = word.trim();
        // toLowerCase without a locale lowers by the device's default locale, unlike Dictionary,
        // which lowers its keys by the root locale.
        return keepCase ? trimmed : trimmed.toLowerCase();
    }

    public static int getHighlightColor(Context context) {
        return NetworkUtils.getHighlightColor(context);
    }

    /** True only on the first call after installation. */
    public static boolean isFirstLaunch() {
        // The flag is committed synchronously before true is returned, so any later call in the
        // same run already sees it set.
        if (Preferences.getDefault().getBoolean("tabs_launched", false))
            return false;
        Preferences.getDefault().edit().putBoolean("tabs_launched", true).commit();
        return true;
    }

    public static boolean isRichListEnabled() {
        return Preferences.getBoolean("rich_list", true);
    }

    public static boolean isPenreaderSupported(Context context) {
        return PenReaderInputHandler.isPenReaderInstalled(context);
    }

    public static void prepareWebView(WebView view) {
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setBuiltInZoomControls(false);
        view.setVerticalScrollBarEnabled(true);
    }

    public static void refreshWebView(WebView view) {
        // invalidate redraws the view and requestLayout has it measured and laid out again, for
        // content whose size changed.
        view.invalidate();
        view.requestLayout();
    }

    /** The licence is over: the user is told, and the screen closes when the message does. */
    public static void showExpired(final Activity activity) {
        // The dialog is not cancelable, so Back and touches outside cannot dismiss it and the OK
        // button's listener is the only way out.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.enter_serial_usage_period_expired)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new ExpiredCloseListener(activity))
                .show();
    }
}
