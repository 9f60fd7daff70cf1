/*
 * An ItemStore on its own "cache" table, which is created with the history columns the first time
 * the store opens.
 */
package com.evrivo.core.persistent;

import android.content.Context;

/**
 * Normalized lookups (such as pinyin or kana forms resolved to their entry), kept in a table of
 * the items database with the same columns as history.
 */
public final class CacheDatabase extends ItemStore {

    public CacheDatabase(Context context) {
        super(context, "cache", true);
    }
}
