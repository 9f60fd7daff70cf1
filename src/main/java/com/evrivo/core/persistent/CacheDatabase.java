package com.evrivo.core.persistent;

import android.content.Context;

/**
 * Normalized lookups (such as pinyin or kana forms resolved to their entry), kept in a table of
 * the items database with the same columns as history.
 */
public final class CacheDatabase extends ItemStore {

    private boolean created;

    public CacheDatabase(Context context) {
        super(context, "cache");
    }

    @Override
    public ItemStore open() {
        super.open();
        if (created) return this;
        created = true;
        db().execSQL("CREATE TABLE IF NOT EXISTS cache (_id INTEGER PRIMARY KEY, language TEXT, word TEXT,"
                + " path TEXT NOT NULL DEFAULT '', time INTEGER, list INTEGER, id INTEGER, engine BLOB,"
                + " folder_flag INTEGER NOT NULL DEFAULT 0, parent_folder_id INTEGER DEFAULT NULL,"
                + " sort_key TEXT, extras_key TEXT)");
        return this;
    }
}
