/*
 * Keeps the search input, the search type and the full-text tab in one string map, with a separate
 * copy for the phrasebook mode and for the dictionary mode. It saves or restores both copies
 * through SharedPreferences. Each getter and setter builds its key from the mode the subclass
 * reports for the activity, so the same activity sees different values after the mode changes.
 */
package com.evrivo.core;

import android.content.SharedPreferences;

import com.torvibex.dictionary.WordsActivity;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.input.InputMode;

import java.util.HashMap;

public abstract class AbstractSearchState implements SearchState {

    /**
     * Both mode prefixes are walked by the save and load loops, so each mode's values are written
     * and read whichever mode is active.
     */
    private final String[] searchModes = new String[]{"phrasebook", "dictionary"};

    /**
     * Keys have the form "<mode>:<field>", e.g. "dictionary:user_input"; a key never set reads as
     * null.
     */
    private HashMap<String, String> values;

    public AbstractSearchState() {
        values = new HashMap<String, String>();
    }

    private String prefixedKey(WordsActivity activity, String key) {
        return (isDictionaryMode(activity) ? "dictionary" : "phrasebook") + ":" + key;
    }

    protected abstract boolean isDictionaryMode(WordsActivity activity);

    @Override
    public final void setUserInput(WordsActivity activity, String userInput) {
        values.put(prefixedKey(activity, "user_input"), userInput);
    }

    @Override
    public final String getUserInput(WordsActivity activity) {
        return values.get(prefixedKey(activity, "user_input"));
    }

    @Override
    public final void setSearchType(WordsActivity activity, InputMode type) {
        values.put(prefixedKey(activity, "search_type"), type.key);
    }

    @Override
    public final InputMode getSearchType(WordsActivity activity) {
        // The stored key is turned back into an InputMode, with HEADWORD passed as the fallback,
        // e.g. before anything was stored.
        return InputMode.fromKey(values.get(prefixedKey(activity, "search_type")), InputMode.HEADWORD);
    }

    @Override
    public final String getFtsTab(WordsActivity activity) {
        return values.get(prefixedKey(activity, "fts_tab"));
    }

    @Override
    public final void setFtsTab(WordsActivity activity, String ftsTab) {
        values.put(prefixedKey(activity, "fts_tab"), ftsTab);
    }

    @Override
    public final void saveToPreferences(SharedPreferences.Editor editor, String prefix) {
        for (String m : searchModes)
            editor.putString(m + ":user_input", values.get(m + ":user_input"));
        for (String m : searchModes)
            editor.putString(m + ":search_type_" + prefix, values.get(m + ":search_type"));
        for (String m : searchModes)
            editor.putString(m + ":fts_tab_" + prefix, values.get(m + ":fts_tab"));
    }

    @Override
    public final void loadFromPreferences(SharedPreferences prefs, String prefix) {
        // Missing input loads as an empty string passed through AppPreferences.truncateInput. A
        // missing search type takes the brand's default key, and a missing tab stays null.
        for (String m : searchModes)
            values.put(m + ":user_input", AppPreferences.truncateInput(prefs.getString(m + ":user_input", "")));
        for (String m : searchModes) {
            values.put(m + ":search_type", prefs.getString(m + ":search_type_" + prefix, BrandSpecs.getInstance().getDefaultSearchType().key));
        }
        for (String m : searchModes)
            values.put(m + ":fts_tab", prefs.getString(m + ":fts_tab_" + prefix, null));
    }

}
