package com.evrivo.core.favorites;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.evrivo.core.persistent.ItemStore;

/**
 * The favourites table as the classic translate screen uses it (add, contains).
 */
public final class FavoritesManager extends ItemStore {

    public FavoritesManager(Context context) {
        super(context, "favorites");
    }

    /**
     * Runs the listener on the main thread whenever a change of the favourites is reported; the
     * caller unregisters the returned observer when it is done.
     */
    public ContentObserver addChangeListener(final Runnable listener) {
        Uri uri = Uri.parse("content://" + context.getPackageName() + ".data/favorites");
        ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                listener.run();
            }
        };
        context.getContentResolver().registerContentObserver(uri, true, observer);
        return observer;
    }
}
