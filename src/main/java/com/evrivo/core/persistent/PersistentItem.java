package com.evrivo.core.persistent;

/**
 * A row of the history or favourites tables: its text, primary language, database id and the
 * time it was stored.
 */
public abstract class PersistentItem {

    protected final String word;
    protected final String primaryLanguage;
    protected final long databaseId;
    private long time;

    protected PersistentItem(String word, String primaryLanguage, long databaseId) {
        this.word = word;
        this.primaryLanguage = primaryLanguage;
        this.databaseId = databaseId;
    }

    public abstract int getType();

    public final String getWord() {
        return word;
    }

    public final String getPrimaryLanguage() {
        return primaryLanguage;
    }

    public final long getDatabaseId() {
        return databaseId;
    }

    public final long getTime() {
        return time;
    }

    public final void setTime(long time) {
        this.time = time;
    }
}
