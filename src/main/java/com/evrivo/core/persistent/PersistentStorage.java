package com.evrivo.core.persistent;

import android.content.Context;

/**
 * Sets up the stored user data before a words screen opens: brings over history and favourites
 * of an earlier package of the app, once.
 */
public final class PersistentStorage {

    private PersistentStorage() {
    }

    public static void init(Context context) {
        DataImporter.scheduleImport(context);
    }
}
