/*
 * An ItemStore for the history table, with a content URI that observers watch. Clearing deletes
 * all rows and then notifies that URI. queryHistory reads word rows newest first. The static
 * helpers open a store for a single job and close it in finally; attach can run on a new thread.
 */
package com.evrivo.core.persistent;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.evrivo.core.DictionarySet;

/**
 * The history table.
 */
public final class HistoryDatabase extends ItemStore {

    public final Uri contentUri;

    public HistoryDatabase(Context context) {
        super(context, "history");
        this.contentUri = Uri.parse("content://" + context.getPackageName() + ".data/history");
    }

    /** The history words, newest first; only those of one language when a code is given. */
    /** Empties the history; the history screen's observer shows the empty list. */
    @Override
    public void clear() {
        super.clear();
        // The notification comes after the delete, so observers reload from the already empty
        // table.
        context.getContentResolver().notifyChange(contentUri, null);
    }

    public Cursor queryHistory(String languageCode) {
        // A null code returns the words of every language. Folder rows are always excluded.
        return queryWords(languageCode, "time DESC");
    }

    /** Loads the row ids of the table into the session's history ids; in the background when async. */
    public static void attach(final Context context, final DictionarySet session, boolean async) {
        Runnable load = new Runnable() {
            @Override
            public void run() {
                HistoryDatabase store = new HistoryDatabase(context);
                try {
                    session.getHistoryIds().addAll(store.getIds());
                } finally {
                    store.close();
                }
            }
        };
        // With async true this returns before the ids are in the session's set.
        if (async) new Thread(load).start(); else load.run();
    }

    /** Sets the language of word rows stored without one from the list they were saved from. */
    public static void updateMissingLanguages(Context context, DictionarySet session, boolean wordsOnly) {
        HistoryDatabase store = new HistoryDatabase(context);
        // With wordsOnly set, folder rows keep their null language.
        try {
            store.fillMissingLanguages(session, wordsOnly);
        } finally {
            store.close();
        }
    }
}
