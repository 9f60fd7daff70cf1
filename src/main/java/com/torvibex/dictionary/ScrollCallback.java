/*
 * A SearchCallback that moves the activity's resultList to the dictionary entry nearest a query.
 */
package com.torvibex.dictionary;

import com.evrivo.core.Dictionary;
import com.evrivo.core.SearchCallback;

/**
 * Second step of a delayed search: the word list scrolls to the word nearest the query.
 */
final class ScrollCallback implements SearchCallback {

    private final DictionaryActivity activity;

    ScrollCallback(DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuery(String query) {
        Dictionary dictionary = activity.getCurrentDictionary();
        // Nothing is done without an open dictionary or with a blank query. The query is trimmed
        // for the lookup, so "  cat " searches for "cat".
        if (dictionary == null || query.trim().length() == 0)
            return;
        int position = dictionary.findNearest(query.trim());
        // A negative position means there is no nearest entry, and the list stays where it was.
        if (position >= 0)
            activity.resultList.setSelection(position);
    }
}
