/*
 * Wraps one table of the product's items database. The SQLiteDatabase is borrowed from
 * DatabaseHandleManager for the current product: open acquires it with a handle, and close
 * releases that handle. Because db() opens lazily, any query or write opens the store, and callers
 * must close it. Stores outside the main schema create their table on first open. Rows are words
 * or folders, matched for lookup and removal by word, list and path string. A dirty flag records
 * writes made since the last word query.
 */
package com.evrivo.core.persistent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Pair;

import com.evrivo.core.ArticleKey;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionarySet;
import com.evrivo.core.WordItem;
import com.torvibex.dictionary.LaunchApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * One table of the product's items database (history, favourites, cache): words stored with
 * their language, list, index and path.
 */
public class ItemStore implements PageState {

    /**
     * The columns that importRows copies. _id is not among them, so imported rows get new ids.
     */
    private static final String[] COLUMNS = {"language", "word", "path", "time", "list", "id",
            "engine", "folder_flag", "parent_folder_id", "sort_key", "extras_key"};

    protected final Context context;
    protected final String table;
    private SQLiteDatabase db;
    /**
     * The handle returned by acquire; close needs it to release the same lease.
     */
    private Integer handle;
    /** Set by every write, cleared by every query of the rows. */
    private boolean dirty;
    /** False until the table of a store outside the main schema is made. */
    private boolean created = true;

    public ItemStore(Context context, String table) {
        this.context = context;
        this.table = table;
    }

    /** A store outside the main schema: its table is made on the first open. */
    protected ItemStore(Context context, String table, boolean ownTable) {
        this(context, table);
        created = !ownTable;
    }

    private DatabaseHandleManager manager() {
        return DatabaseHandleManager.getInstance(context, LaunchApplication.getCurrentProduct());
    }

    public ItemStore open() {
        // The database is acquired only once, so repeated open calls reuse it.
        if (db == null) {
            Pair<SQLiteDatabase, Integer> pair = manager().acquire();
            db = pair.first;
            handle = pair.second;
        }
        // Runs once per instance. IF NOT EXISTS makes it harmless when another instance has
        // already made the table.
        if (!created) {
            created = true;
            createTableIfMissing();
        }
        return this;
    }

    public void close() {
        if (db != null) {
            // The handle is released and both fields are cleared together, so a second close does
            // nothing and a later db() acquires again.
            manager().release(handle);
            db = null;
            handle = null;
        }
    }

    /** Creates a table with the columns of the history table, for stores outside the main schema. */
    private void createTableIfMissing() {
        db().execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY, language TEXT, word TEXT,"
                + " path TEXT NOT NULL DEFAULT '', time INTEGER, list INTEGER, id INTEGER, engine BLOB,"
                + " folder_flag INTEGER NOT NULL DEFAULT 0, parent_folder_id INTEGER DEFAULT NULL,"
                + " sort_key TEXT, extras_key TEXT)");
    }

    protected final SQLiteDatabase db() {
        // A store used after close therefore acquires a fresh database.
        if (db == null) open();
        return db;
    }

    public void begin() {
        db().beginTransaction();
    }

    public void markSuccessful() {
        // These two read the field directly rather than calling db(), so they rely on begin having
        // opened the store.
        db.setTransactionSuccessful();
    }

    public void end() {
        db.endTransaction();
    }

    public void beginWrite() {
        begin();
    }

    /** Commits the writes since beginWrite. */
    public void endWrite() {
        // Success is marked before ending, so the transaction commits; endTransaction without it
        // rolls the writes back.
        markSuccessful();
        end();
    }

    @Override
    public void save() {
        clear();
    }

    @Override
    public void flush() {
        // Commits only when a transaction is open on this store's database; otherwise it does
        // nothing.
        if (db != null && db.inTransaction()) endWrite();
    }

    public int updateRows(ContentValues values, String where) {
        // No where arguments are passed, so where must be complete SQL; a null where updates every
        // row.
        return db().update(table, values, where, null);
    }

    /** Copies the known columns of every row of the cursor into the table. */
    public void importRows(Cursor cursor) {
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            for (String column : COLUMNS) {
                int index = cursor.getColumnIndex(column);
                // Missing or null columns are skipped, so the table defaults apply, for example
                // path '' and folder_flag 0 in tables made by createTableIfMissing.
                if (index < 0 || cursor.isNull(index)) continue;
                // Blobs, such as the engine column, are copied as bytes; every other type is read
                // as a string and stored under SQLite's column affinity.
                if (cursor.getType(index) == Cursor.FIELD_TYPE_BLOB) {
                    values.put(column, cursor.getBlob(index));
                } else {
                    values.put(column, cursor.getString(index));
                }
            }
            // A row with none of the known columns is not inserted.
            if (values.size() > 0) db().insert(table, null, values);
        }
    }

    public static String pathToString(Iterable<Integer> path) {
        // For example, path [2, 15, 7] becomes "2,15,7". A null path gives "", the same as an
        // empty one.
        return path == null ? "" : TextUtils.join(",", path);
    }

    public static ContentValues toValues(WordItem item) {
        ContentValues values = new ContentValues();
        // language stays unset when the item has no article key or no source language;
        // fillMissingLanguages can fill it in later.
        if (item.getArticleKey() != null && item.getArticleKey().getSourceLanguage() != null) {
            values.put("language", item.getArticleKey().getSourceLanguage().code);
        }
        values.put("word", item.getWord());
        values.put("path", pathToString(item.getPath()));
        // time is the save moment in milliseconds and drives the newest-first orders.
        values.put("time", System.currentTimeMillis());
        values.put("list", item.getListId());
        values.put("id", item.getIndex());
        values.put("folder_flag", item.isFolder() ? ItemType.FOLDER : ItemType.WORD);
        if (item.getSortKey() != null) values.put("sort_key", item.getSortKey());
        return values;
    }

    public long add(WordItem item) {
        dirty = true;
        return db().insert(table, null, toValues(item));
    }

    public boolean isDirty() {
        return dirty;
    }

    /** The word rows (no folders), newest first or in the given order, of one language when given. */
    protected final Cursor queryWords(String language, String orderBy) {
        // Reading the word rows clears the dirty flag, even though the cursor is read later.
        dirty = false;
        return language == null
                ? db().query(table, null, "folder_flag=0", null, null, null, orderBy)
                : db().query(table, null, "folder_flag=0 AND language=?", new String[]{language}, null, null, orderBy);
    }

    private static String[] keyArgs(WordItem item) {
        // The key used by contains and remove: word and list as text (a null word becomes "null")
        // plus the path string, so rows that differ only in path are distinct.
        return new String[]{String.valueOf(item.getWord()), String.valueOf(item.getListId()),
                pathToString(item.getPath())};
    }

    public boolean contains(WordItem item) {
        Cursor c = db().query(table, new String[]{BaseColumns._ID}, "word=? AND list=? AND path=?",
                keyArgs(item), null, null, null);
        try {
            return c.getCount() > 0;
        } finally {
            c.close();
        }
    }

    public int remove(WordItem item) {
        dirty = true;
        // Deletes every row with that key and returns how many were removed.
        return db().delete(table, "word=? AND list=? AND path=?", keyArgs(item));
    }

    @Override
    public void clear() {
        dirty = true;
        db().delete(table, null, null);
    }

    @Override
    public void clearAll() {
        clear();
    }

    /** Gives rows stored without a language the source language of their list. */
    void fillMissingLanguages(DictionarySet session, boolean wordsOnly) {
        Cursor c = db().query(table, new String[]{BaseColumns._ID, "list"},
                wordsOnly ? "language IS NULL AND folder_flag=0" : "language IS NULL", null, null, null, null);
        try {
            while (c.moveToNext()) {
                // Rows whose list has no dictionary in the session, or whose dictionary has no
                // source language, keep a null language.
                Dictionary dictionary = session.getDictionary(c.getInt(1));
                if (dictionary == null) continue;
                ArticleKey key = dictionary.getArticleKey();
                if (key.getSourceLanguage() == null) continue;
                ContentValues values = new ContentValues(1);
                values.put("language", key.getSourceLanguage().code);
                // Each row is updated by its id through the same database while the cursor is
                // still open.
                db().update(table, values, BaseColumns._ID + "=?", new String[]{String.valueOf(c.getLong(0))});
            }
        } finally {
            c.close();
        }
    }

    public Set<Long> getIds() {
        Set<Long> ids = new HashSet<Long>();
        // Returns all row ids, folders included.
        Cursor c = db().query(table, new String[]{BaseColumns._ID}, null, null, null, null, null);
        try {
            while (c.moveToNext()) ids.add(c.getLong(0));
        } finally {
            c.close();
        }
        return ids;
    }
}
