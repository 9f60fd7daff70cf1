/*
 * Holds a single search input, search type and full-text tab in fields, ignoring the activity
 * argument. It saves or restores them under key names given at construction.
 */
package com.evrivo.core;

import android.content.SharedPreferences;

import com.torvibex.dictionary.WordsActivity;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.input.InputMode;

public final class PreferenceSearchState implements SearchState {

    private String userInputKey;
    private String searchTypeKeyPrefix;
    private String ftsTabKeyPrefix;
    private String userInput;
    private InputMode searchType;
    private String ftsTab;

    public PreferenceSearchState(String userInputKey, String searchTypeKeyPrefix, String ftsTabKeyPrefix) {
        this.userInputKey = userInputKey;
        this.searchTypeKeyPrefix = searchTypeKeyPrefix;
        this.ftsTabKeyPrefix = ftsTabKeyPrefix;
    }

    @Override
    public void setUserInput(WordsActivity activity, String userInput) {
        this.userInput = userInput;
    }

    @Override
    public String getUserInput(WordsActivity activity) {
        return userInput;
    }

    @Override
    public void setSearchType(WordsActivity activity, InputMode type) {
        this.searchType = type;
    }

    @Override
    public InputMode getSearchType(WordsActivity activity) {
        return searchType;
    }

    @Override
    public String getFtsTab(WordsActivity activity) {
        return ftsTab;
    }

    @Override
    public void setFtsTab(WordsActivity activity, String ftsTab) {
        this.ftsTab = ftsTab;
    }

    @Override
    public void saveToPreferences(SharedPreferences.Editor editor, String catalogItemFingerprint) {
        // Only non-null values are written, so a field never set leaves the earlier stored value
        // in place. The input key is used as given, while the other two get "_" plus the
        // fingerprint: prefix "type" and fingerprint "f1" give "type_f1".
        if (userInput != null)
            editor.putString(userInputKey, userInput);
        if (searchType != null)
            editor.putString(searchTypeKeyPrefix + "_" + catalogItemFingerprint, searchType.key);
        if (ftsTab != null)
            editor.putString(ftsTabKeyPrefix + "_" + catalogItemFingerprint, ftsTab);
    }

    @Override
    public void loadFromPreferences(SharedPreferences prefs, String catalogItemFingerprint) {
        // Missing input loads as an empty string through truncateInput. An absent search type
        // takes the brand default key and is mapped with HEADWORD as the fallback; an absent tab
        // stays null.
        userInput = AppPreferences.truncateInput(prefs.getString(userInputKey, ""));
        searchType = InputMode.fromKey(prefs.getString(searchTypeKeyPrefix + "_" + catalogItemFingerprint,
                BrandSpecs.getInstance().getDefaultSearchType().key), InputMode.HEADWORD);
        ftsTab = prefs.getString(ftsTabKeyPrefix + "_" + catalogItemFingerprint, null);
    }

}
