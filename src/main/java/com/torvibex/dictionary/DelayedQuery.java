/*
 * Runnable that passes its query field to a SearchCallback when it runs; the field is read only at
 * run time, so a later assignment made before the run replaces the text that is searched.
 */
package com.torvibex.dictionary;

import com.evrivo.core.SearchCallback;

/**
 * A search step posted with a delay, so fast typing runs it only for the last query.
 */
final class DelayedQuery implements Runnable {

    private final DictionaryActivity activity;
    private final SearchCallback callback;
    String query;

    DelayedQuery(DictionaryActivity activity, SearchCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Nothing is searched once the activity is finishing, or while no query has been set.
        if (!activity.isFinishing() && query != null)
            callback.onQuery(query);
    }
}
