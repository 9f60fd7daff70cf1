package com.evrivo.core.persistent.legacy;

import android.content.Context;
import android.database.DatabaseUtils;

/**
 * Counts the rows of the old history and favourites tables.
 */
public final class LegacyCounter {

    private final LegacyDatabase database;

    public LegacyCounter(Context context) {
        database = new LegacyDatabase(context);
        database.open();
    }

    public int countHistory() {
        return count("history_items");
    }

    public int countFavorites() {
        return count("favorites_items");
    }

    private int count(String table) {
        try {
            return (int) DatabaseUtils.queryNumEntries(database.getDatabase(), table);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public void close() {
        database.close();
    }
}
