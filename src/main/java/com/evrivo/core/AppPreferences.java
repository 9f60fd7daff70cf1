/*
 * Holds the app's settings state in static fields and mirrors part of it to SharedPreferences. The
 * fields are the active list index, the localization language code, font size and scale, a pending
 * list id, block visibility and the ready and finished flags. loadState reads the "Settings" file
 * with keys suffixed by a product code, and saveSettings writes the same keys back. Search query
 * and search type go through one SearchState, fetched lazily from BrandSpecs and dropped by reset.
 * Dictionary block switch states are kept as a JSON array string in the default Preferences. reset
 * clears the in-memory values but leaves every stored file and the useOdApi flag alone.
 */
package com.evrivo.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quaridex.container.R;
import com.quaridex.container.SettingsFontFragment;
import com.quaridex.container.PreferenceScope;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.WordsActivity;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.input.InputMode;
import com.evrivo.settings.Preferences;
import com.evrivo.translation.model.BlockMode;

import org.json.JSONArray;
import org.json.JSONException;

public final class AppPreferences {

    /**
     * Zero means no language code is set; saveSettings then skips the key, so a previously stored
     * code is kept.
     */
    private static int languageCode;
    private static SearchState cache;
    private static boolean ready, finished;
    private static int fontSize;
    private static float fontScale;
    /**
     * Built when the class is first used, from the LaunchApplication instance's package name, so
     * that instance must already exist by then.
     */
    private static final String PREFS_NAME = LaunchApplication.getInstance()
                                             .getPackageName() + "_preferences";
    private static int activeListIndex;
    private static Integer pendingId;
    private static boolean blocksHidden;
    /**
     * Once set by enableOdApi it stays set: it selects the "Settings_ODAPI" file and forces
     * multi-process mode, and reset does not clear it.
     */
    private static boolean useOdApi = false;

    public static SharedPreferences getPreferences(Context context) {
        return openPrefs(context, PREFS_NAME);
    }

    /**
     * Multi-process mode is used when the process scope is multi-process or the OD API is on;
     * otherwise the file is private.
     */
    private static SharedPreferences openPrefs(Context context, String id) {
        return context.getSharedPreferences(id,
                                            PreferenceScope.isMultiProcess() || useOdApi
                                            ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    /**
     * looks up a current search query.
     */
    public static String getSavedQuery(WordsActivity activity) {
        return getStore().getUserInput(activity);
    }

    public static void reset() {
        AppPreferences.cache = null;
        AppPreferences.ready = AppPreferences.finished = false;
        AppPreferences.fontSize = 0;
        AppPreferences.fontScale = 0;
        AppPreferences.pendingId = null;
        AppPreferences.activeListIndex = AppPreferences.languageCode = 0;
        AppPreferences.blocksHidden = false;
    }

    public static void setFontScale(float fontScale) {
        AppPreferences.fontScale = fontScale;
    }

    public static void setFontSize(int fontSize) {
        AppPreferences.fontSize = fontSize;
    }

    /**
     * Stores the product's target language only when it maps to something other than English, or
     * when langTo is exactly "en". An English result for any other code leaves the current code
     * and the stored settings untouched.
     */
    public static void setLanguage(Context context, DictionaryInfo product) {
        DeviceInfo language = DeviceInfo
                                   .fromCode(product.langTo);
        if (language != DeviceInfo.English ||
            TextUtils.equals(product.langTo, "en")) {
            languageCode = language.languageId;
            saveSettings(context);
        }
    }

    public static void saveState(WordsActivity activity, InputMode wordsUid) {
        SearchState cache = getStore();
        cache.setSearchType(activity, wordsUid);
    }

    /**
     * stores a current search query.
     */
    public static void saveQuery(WordsActivity activity, String uid) {
        SearchState cache = getStore();
        cache.setUserInput(activity, uid);
    }

    public static void setPendingId(Integer id) {
        pendingId = id;
    }

    /**
     * saves the state of switches depicting dictionary blocks.
     */
    public static void saveBlockStates(String states) {
        // commit writes synchronously, so a following getBlockState or getBlockStates sees the new
        // string.
        Preferences.getDefault().edit()
        .putString("switch_blocks_states", states)
        .commit();
    }

    public static void setReady(boolean ready) {
        AppPreferences.ready = ready;
    }

    public static SharedPreferences getSettingsPrefs(Context context) {
        return openPrefs(context,
                         !useOdApi ? "Settings" : "Settings_ODAPI");
    }

    public static InputMode getSavedItem(WordsActivity activity) {
        SearchState cache = getStore();
        return cache.getSearchType(activity);
    }

    /**
     * The input text is truncated to the maximum input length.
     */
    public static String truncateInput(String text) {
        // The limit is read from resources on each call. With a limit of 50, a 60-character text
        // comes back as its first 50 characters; null and shorter texts are returned unchanged.
        int MAX_INPUT_LENGTH = LaunchApplication.getAppResources()
                               .getInteger(R.integer.dict_max_length_input);
        if ((text != null) && (text.length() > MAX_INPUT_LENGTH)) {
            return text.substring(0, MAX_INPUT_LENGTH);
        } else {
            return text;
        }

    }

    public static void enableOdApi() {
        useOdApi = true;
    }

    public static void setActiveListIndex(int index) {
        activeListIndex = index;
    }

    public static void setQueryText(WordsActivity activity, String text) {
        SearchState cache = getStore();
        cache.setUserInput(activity, text);
    }

    /**
     * Updates the field and the stored "hide_blocks" flag together, then returns the argument.
     */
    public static boolean setBlocksHidden(boolean blocksHidden) {
        AppPreferences.blocksHidden = blocksHidden;
        Preferences.getDefault().edit()
        .putBoolean("hide_blocks", blocksHidden).commit();
        return blocksHidden;
    }

    public static String getQuery(WordsActivity activity) {
        SearchState cache = getStore();
        return cache.getUserInput(activity);
    }

    public static void setLanguageCode(int languageCode) {
        AppPreferences.languageCode = languageCode;
    }

    /**
     * Uses the active brand product's code for premium catalogs and the current product's code
     * otherwise. The search state is read only when the brand has back navigation. The list index
     * falls back to -1 and the language code to 0 when no value is stored.
     */
    public static void loadState(Context context) {
        SharedPreferences preferences = getSettingsPrefs(context);
        String code;
        if (Catalog.getInstance().isPremium())
            code = BrandSpecs.getInstance().getActiveProduct().code;
        else
            code = LaunchApplication.getCurrentProduct().code;
        if (BrandSpecs.getInstance().hasBackNavigation()) {
            SearchState cache = getStore();
            cache.loadFromPreferences(preferences, code);
        }
        activeListIndex = preferences
                          .getInt("activeListIndex_" + code, -1);
        languageCode = preferences.getInt("activeListLocalizationLanguageCode",
                                          0);
        blocksHidden = Preferences.getDefault()
                       .getBoolean("hide_blocks", false);
    }

    public static boolean isReady() {
        return ready;
    }

    /**
     * Malformed JSON is printed and treated as missing. Indexes past the end of the array, and
     * every index when nothing is stored, get the brand's default block index. For example, with
     * "[1,0]" stored, index 1 gives 0 and index 2 gives the default.
     */
    public static int getBlockState(int blockIndex) {
        JSONArray saveData = null;
        String rawData = Preferences.getDefault().getString("switch_blocks_states", null);
        if (rawData != null)
            try {
                saveData = new JSONArray(rawData);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        int defaultMode = BrandSpecs.getInstance().getDefaultBlockIndex();
        if ((saveData != null) && (blockIndex <= saveData.length()))
            defaultMode = saveData.optInt(blockIndex, defaultMode);
        return defaultMode;
    }

    public static void markFinished() {
        finished = true;
    }

    /**
     * Does nothing in a secondary process. The keys are suffixed with the current product's code,
     * and apply writes them asynchronously.
     */
    public static void saveSettings(Context context) {
        if (!PreferenceScope.isSecondary()) {
            SharedPreferences.Editor editor = getSettingsPrefs(context)
                                              .edit();
            String id = LaunchApplication.getCurrentProduct().code;
            // saves word list parameters per product
            SearchState cache = getStore();
            cache.saveToPreferences(editor, id);
            editor.putInt("activeListIndex_" + id, activeListIndex);
            // keeps the stored code when none is set
            if (languageCode != 0)
                editor.putInt("activeListLocalizationLanguageCode", languageCode);
            editor.apply();
        }
    }

    public static void loadFontSize(Context context) {
        fontSize = SettingsFontFragment
                   .readFontSize(openPrefs(context,
                                PREFS_NAME));
    }

    public static boolean isFinished() {
        return finished;
    }

    /**
     * The value is read before the finally block clears the field, so each pending id is returned
     * once and later calls get null.
     */
    public static Integer consumePendingId() {
        try {
            return pendingId;
        } finally {
            pendingId = null;
        }
    }

    /** The pending list position without taking it, 0 when none is pending. */
    public static int getSelectedIndex() {
        return pendingId == null ? 0 : pendingId;
    }

    public static void loadFontScale(Context context) {
        fontScale = SettingsFontFragment
                    .readFontScale(openPrefs(context,
                                 PREFS_NAME));
    }

    public static int getFontSize() {
        return fontSize;
    }

    public static float getFontScale() {
        return fontScale;
    }

    public static int getActiveListIndex() {
        return activeListIndex;
    }

    public static int getLanguageCode() {
        return languageCode;
    }

    public static BlockMode getDisplayMode() {
        return blocksHidden
               ? BlockMode.Close : BlockMode.Open;
    }

    /**
     * Builds a fixed array of 17 states using the same lookup as getBlockState; an entry without a
     * stored state gets the brand default.
     */
    public static int[] getBlockStates() {
        JSONArray saveData = null;
        String rawData = Preferences.getDefault().getString("switch_blocks_states", null);
        if (rawData != null)
            try {
                saveData = new JSONArray(rawData);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        int[] states = new int[17];
        for (int i = 0; i < 17; i++) {
            int defaultMode = BrandSpecs.getInstance().getDefaultBlockIndex();
            if ((saveData != null) && (i <= saveData.length()))
                defaultMode = saveData.optInt(i, defaultMode);
            states[i] = defaultMode;
        }
        return states;
    }

    /**
     * Created on first use and kept until reset sets it to null; the next call then fetches a new
     * one from BrandSpecs.
     */
    private static SearchState getStore() {
        SearchState cache = AppPreferences.cache;
        if (cache == null) {
            cache = BrandSpecs.getInstance().getSearchStorageKeys();
            AppPreferences.cache = cache;
        }
        return cache;
    }

    /** Stores the name of the list tab chosen on the words screen. */
    public static void setSelectedList(WordsActivity activity, String listName) {
        // Stored in the shared preferences file named after the package, not in the Settings file.
        getPreferences(activity).edit().putString("selected_list", listName).commit();
    }

    /** The name of the list tab last chosen on the words screen, null when none was. */
    public static String getSelectedListName(WordsActivity activity) {
        return getPreferences(activity).getString("selected_list", null);
    }

}
