/*
 * Resolves resources by name through Resources.getIdentifier in the app's own package, and reads
 * strings, colours and drawables from the application's Resources. Every name lookup goes through
 * lookup, which gives 0 when nothing of that name and type exists. The string getters turn that 0
 * into the name itself, and the language helpers turn it into the caller's fallback. Most public
 * methods are aliases that forward to one implementation.
 */
package com.quaridex.container.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.torvibex.dictionary.LaunchApplication;

/**
 * Looks up the app's resources by name (brands name theirs by convention) and by id. Language
 * names are the strings "lang_" + code, flags the drawables "flag_" + code.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    private static Resources resources() {
        return LaunchApplication.getAppResources();
    }

    private static int lookup(Resources resources, String name, String type) {
        // The package name is always the application's, even when other Resources are passed in,
        // so names are resolved only among the app's own resources.
        return resources.getIdentifier(name, type, LaunchApplication.getInstance().getPackageName());
    }

    private static int lookup(String name, String type) {
        return lookup(resources(), name, type);
    }

    // --- ids by name ---

    public static int getId(String name) {
        return lookup(name, "id");
    }

    public static int getStringId(String name) {
        return lookup(name, "string");
    }

    public static int getResId(String name) {
        return getStringId(name);
    }

    public static int getStringResourceId(Resources resources, String name) {
        return lookup(resources, name, "string");
    }

    public static int getDrawableId(String name) {
        return lookup(name, "drawable");
    }

    public static int getColorId(String name) {
        return lookup(name, "color");
    }

    public static int getDimenId(String name) {
        return lookup(name, "dimen");
    }

    public static int getLayout(String name) {
        return lookup(name, "layout");
    }

    // --- strings ---

    public static String getString(int id) {
        return resources().getString(id);
    }

    /** The string of that name; a name with no string gives the name itself. */
    public static String getString(String name) {
        int id = getStringId(name);
        // For example, with no string named "menu_help" the call returns "menu_help", so a missing
        // translation shows its key instead of failing.
        return id == 0 ? name : resources().getString(id);
    }

    public static String getStringByName(String name) {
        return getString(name);
    }

    public static String getNamedString(String name) {
        return getString(name);
    }

    public static String getLocalizedString(String name) {
        return getString(name);
    }

    public static String getText(String name) {
        return getString(name);
    }

    public static String getButtonLabel(String name) {
        return getString(name);
    }

    public static String getFormatted(String name, Object[] args) {
        // The looked-up string is the format pattern, applied in the default locale; for a missing
        // name, the name itself is used as the pattern.
        return String.format(getString(name), args);
    }

    public static String getFormattedString(String name, Object... args) {
        return getFormatted(name, args);
    }

    // --- colours ---

    public static int getColor(int id) {
        return resources().getColor(id);
    }

    public static int getColor(String name) {
        // Requires a colour of that name to exist; the id is passed to Resources without a check
        // for 0.
        return getColor(getColorId(name));
    }

    public static int getColorByName(String name) {
        return getColor(name);
    }

    public static int getNamedColor(String name) {
        return getColor(name);
    }

    // --- drawables ---

    public static Drawable getDrawable(Resources resources, int id) {
        // Uses the single-argument getDrawable, so the drawable is not themed by any activity
        // theme.
        return resources.getDrawable(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return getDrawable(context.getResources(), id);
    }

    public static Drawable getDrawable(int id) {
        return getDrawable(resources(), id);
    }

    public static Drawable getIcon(Resources resources, int id) {
        return getDrawable(resources, id);
    }

    public static Drawable loadDrawable(Resources resources, int id) {
        return getDrawable(resources, id);
    }

    /** The drawer toggle shows the brand's icon. */
    public static int resolveDrawerIcon(Context context, int iconId) {
        return iconId;
    }

    // --- languages ---

    public static int getFlagId(Resources resources, String languageCode) {
        // The code is lower-cased first, so "DE" and "de" both look up the drawable "flag_de"; a
        // result of 0 means there is no flag for that language.
        return lookup(resources, "flag_" + languageCode.toLowerCase(), "drawable");
    }

    public static int getLanguageNameId(Resources resources, String languageCode) {
        // The same naming applies to language names: "EN" resolves the string "lang_en".
        return lookup(resources, "lang_" + languageCode.toLowerCase(), "string");
    }

    public static int getLanguageNameRes(Resources resources, String languageCode) {
        return getLanguageNameId(resources, languageCode);
    }

    public static int resolveLanguageName(Resources resources, String languageCode) {
        return getLanguageNameId(resources, languageCode);
    }

    /** The name of the language in the app's language, or the given name when none is shipped. */
    public static String getLanguageName(String languageCode, String fallback) {
        int id = getLanguageNameId(resources(), languageCode);
        // A code without a "lang_" string gives the caller's fallback, not the resource name that
        // getString(String) would return.
        return id == 0 ? fallback : resources().getString(id);
    }

    // --- screen ---

    public static boolean isLandscape() {
        // Read from the application's configuration, not from an activity's.
        return resources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A screen too low for the full-size layout (under 480dp high). */
    public static boolean isCompactLayout() {
        // screenHeightDp is the height currently available to the app, so it changes with
        // orientation: a phone can be compact in landscape and not compact in portrait.
        return resources().getConfiguration().screenHeightDp < 480;
    }
}
