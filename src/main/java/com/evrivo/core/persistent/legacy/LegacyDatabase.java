package com.evrivo.core.persistent.legacy;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The old "items" database of earlier versions, opened read-only for migration.
 */
public final class LegacyDatabase {

    private final Context context;
    private SQLiteDatabase database;

    public LegacyDatabase(Context context) {
        this.context = context;
    }

    public void open() {
        if (database == null) {
            database = SQLiteDatabase.openDatabase(context.getDatabasePath("items").getPath(), null,
                    SQLiteDatabase.OPEN_READONLY);
        }
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
