/*
 * Get and set pairs for the typed input, the search type and the full-text tab, each taking the
 * words activity it applies to. A further pair writes the whole state to preferences and reads it
 * back under a caller-given key prefix.
 */
package com.evrivo.core;

import android.content.SharedPreferences;

import com.torvibex.dictionary.WordsActivity;
import com.evrivo.input.InputMode;

/**
 * The words screen's search state per mode: the typed input, the search type and the full-text
 * tab, saved to and loaded from preferences.
 */
public interface SearchState {

    void setUserInput(WordsActivity activity, String userInput);

    String getUserInput(WordsActivity activity);

    void setSearchType(WordsActivity activity, InputMode type);

    InputMode getSearchType(WordsActivity activity);

    String getFtsTab(WordsActivity activity);

    void setFtsTab(WordsActivity activity, String ftsTab);

    void saveToPreferences(SharedPreferences.Editor editor, String prefix);

    void loadFromPreferences(SharedPreferences prefs, String prefix);
}
