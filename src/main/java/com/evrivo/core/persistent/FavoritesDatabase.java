package com.evrivo.core.persistent;

import android.content.Context;
import android.net.Uri;

import com.evrivo.core.DictionarySet;

/**
 * The favourites table.
 */
public final class FavoritesDatabase extends ItemStore {

    public final Uri contentUri;

    public FavoritesDatabase(Context context) {
        super(context, "favorites");
        this.contentUri = Uri.parse("content://" + context.getPackageName() + ".data/favorites");
    }

    /** Loads the row ids of the table into the session's favourite ids; in the background when async. */
    public static void attach(final Context context, final DictionarySet session, boolean async) {
        Runnable load = new Runnable() {
            @Override
            public void run() {
                FavoritesDatabase store = new FavoritesDatabase(context);
                try {
                    session.getFavoriteIds().addAll(store.getIds());
                } finally {
                    store.close();
                }
            }
        };
        if (async) new Thread(load).start(); else load.run();
    }

    /** Sets the language of word rows stored without one from the list they were saved from. */
    public static void updateMissingLanguages(Context context, DictionarySet session, boolean wordsOnly) {
        FavoritesDatabase store = new FavoritesDatabase(context);
        try {
            store.fillMissingLanguages(session, wordsOnly);
        } finally {
            store.close();
        }
    }
}
