/*
 * Search callback that ignores the query it receives and rebuilds the activity's list by calling
 * refreshList(false).
 */
package com.torvibex.dictionary;

import com.evrivo.core.SearchCallback;

/**
 * First step of a delayed search: the word list is rebuilt for the dictionary's new state.
 */
final class LoadCallback implements SearchCallback {

    private final DictionaryActivity activity;

    LoadCallback(DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuery(String query) {
        activity.refreshList(false);
    }
}
