/*
 * Watches the find field of a SearchBar: any non-empty text starts a new find, and an emptied
 * field resets the whole search state.
 */
package com.torvibex.dictionary;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Finds the typed text in the page as the user types; an empty field clears the matches.
 */
final class FindTextWatcher implements TextWatcher {
    final SearchBar search;

    FindTextWatcher(SearchBar search) {
        this.search = search;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            // Every edit, even a single added letter, starts a new find for the whole text.
            search.submit();
        } else {
            // The matches are cleared and both counters are set to zero before updateCounter runs,
            // so the counter redraws from 0 and 0 instead of the last search's figures.
            search.webView.clearMatches();
            search.findActive = false;
            search.totalMatches = 0;
            search.currentMatch = 0;
            search.updateCounter();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
