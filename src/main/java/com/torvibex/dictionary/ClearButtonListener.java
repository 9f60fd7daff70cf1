/*
 * A click handler that clears the search field of WordsFragmentDictionary and gives it focus
 * again.
 */
package com.torvibex.dictionary;

import android.view.View;

/**
 * Empties the search field; its text watcher then resets the list.
 */
final class ClearButtonListener implements View.OnClickListener {
    final WordsFragmentDictionary fragment;

    ClearButtonListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.searchInput.setText("");
        // Focus returns to the field so the user can type a new search at once.
        fragment.searchInput.requestFocus();
    }
}
