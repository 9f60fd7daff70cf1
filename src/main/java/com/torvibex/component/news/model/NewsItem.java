/*
 * An immutable, Serializable value object for one row of NewsManager's news table. It is built
 * directly or from a cursor row, and exposes plain getters.
 */
package com.torvibex.component.news.model;

import android.database.Cursor;

import java.io.Serializable;

/**
 * One news entry as stored by NewsManager: id, title, date (ms), HTML content and read flag.
 */
public final class NewsItem implements Serializable {
    private final long id;
    private final String title;
    private final long date;
    private final String content;
    private final boolean read;

    public NewsItem(long id, String title, long date, String content, boolean read) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.content = content;
        this.read = read;
    }

    /**
     * Reads the cursor's current row by column name. getColumnIndexOrThrow throws if any of the
     * five columns is missing, so the cursor must come from NewsManager.query or have the same
     * columns. Any nonzero read value maps to true.
     */
    public static NewsItem fromCursor(Cursor cursor) {
        return new NewsItem(cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("title")),
                cursor.getLong(cursor.getColumnIndexOrThrow("date")),
                cursor.getString(cursor.getColumnIndexOrThrow("content")),
                cursor.getInt(cursor.getColumnIndexOrThrow("read")) != 0);
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public boolean isRead() {
        return read;
    }
}
