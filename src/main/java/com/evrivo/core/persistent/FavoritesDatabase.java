/*
 * An ItemStore for the favourites table, which holds both words and folders. Rows with folder_flag
 * 1 are folders named by their word column, and any row may point to its folder through
 * parent_folder_id, with null meaning the top level. A folder path is a list of names walked from
 * the top, one query per level. Inserting creates missing folders along the way, while queryFolder
 * only looks them up. contentUri is the URI observers of the favourites listen on. The static
 * helpers open a store for one job and always close it.
 */
package com.evrivo.core.persistent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.net.Uri;

import com.evrivo.core.DictionarySet;
import com.evrivo.core.WordItem;
import com.torvibex.dictionary.SortOrder;

import java.util.List;

/**
 * The favourites table.
 */
public final class FavoritesDatabase extends ItemStore {

    public final Uri contentUri;

    public FavoritesDatabase(Context context) {
        super(context, "favorites");
        this.contentUri = Uri.parse("content://" + context.getPackageName() + ".data/favorites");
    }

    /** The favourite words in the order chosen on the favourites screen. */
    public Cursor queryFavorites(SortOrder order) {
        String orderBy;
        // Any order other than the alphabetic ones and DATE_SORT_ASC falls through to newest
        // first. NOCASE makes alphabetic sorting ignore ASCII case.
        switch (order) {
            case ALPHABET_SORT_ASC:
                orderBy = "word COLLATE NOCASE ASC";
                break;
            case ALPHABET_SORT_DESC:
                orderBy = "word COLLATE NOCASE DESC";
                break;
            case DATE_SORT_ASC:
                orderBy = "time ASC";
                break;
            default:
                orderBy = "time DESC";
                break;
        }
        return queryWords(null, orderBy);
    }

    /** The id of the folder row at a path of folder names, created when missing; null for no path. */
    private Long folderId(List<String> folders) {
        Long parent = null;
        // A null path returns null, so the row is stored at the top level; an empty list also
        // returns null because the loop never runs.
        if (folders == null) return null;
        for (String name : folders) {
            // Top-level folders need IS NULL, because "parent_folder_id=?" never matches a null
            // column.
            Cursor c = parent == null
                    ? db().query(table, new String[]{BaseColumns._ID}, "folder_flag=1 AND word=? AND parent_folder_id IS NULL",
                            new String[]{name}, null, null, null)
                    : db().query(table, new String[]{BaseColumns._ID}, "folder_flag=1 AND word=? AND parent_folder_id=?",
                            new String[]{name, String.valueOf(parent)}, null, null, null);
            try {
                // An existing folder becomes the parent of the next name. The continue still runs
                // the finally block, so the cursor is closed.
                if (c.moveToFirst()) {
                    parent = c.getLong(0);
                    continue;
                }
            } finally {
                c.close();
            }
            ContentValues values = new ContentValues();
            values.put("word", name);
            values.put("folder_flag", ItemType.FOLDER);
            values.put("time", System.currentTimeMillis());
            if (parent != null) values.put("parent_folder_id", parent);
            // The new folder's row id becomes the parent of the next level. For example, path [A,
            // B] with only A present creates B under A and returns B's id.
            parent = db().insert(table, null, values);
        }
        return parent;
    }

    private boolean insertInFolders(ContentValues values, List<String> folders) {
        Long parent = folderId(folders);
        // When the parent is null, parent_folder_id stays unset and is therefore null in the
        // table.
        if (parent != null) values.put("parent_folder_id", parent);
        return db().insert(table, null, values) != -1;
    }

    /** Stores a word inside the folders named by the path. */
    public boolean insertWord(WordItem item, List<String> folders) {
        // toValues supplies the word, list, index, path, time and word-or-folder flag of the item.
        return insertInFolders(toValues(item), folders);
    }

    /** Stores a plain text (no dictionary entry) inside the folders named by the path. */
    public boolean insertText(String text, List<String> folders) {
        ContentValues values = new ContentValues();
        values.put("word", text);
        values.put("time", System.currentTimeMillis());
        // A text row gets no list, index or path, only the word, the time and the word flag.
        values.put("folder_flag", ItemType.WORD);
        return insertInFolders(values, folders);
    }

    /** Whether the word is stored in a folder of the given name. */
    public boolean containsInFolder(WordItem item, String folder) {
        // Matches by word and list under any folder with this name, at any depth. Unlike contains,
        // the path column is not compared.
        Cursor c = db().query(table, new String[]{BaseColumns._ID},
                "folder_flag=0 AND word=? AND list=? AND parent_folder_id IN (SELECT " + BaseColumns._ID
                        + " FROM " + table + " WHERE folder_flag=1 AND word=?)",
                new String[]{item.getWord(), String.valueOf(item.getListId()), folder}, null, null, null);
        try {
            return c.getCount() > 0;
        } finally {
            c.close();
        }
    }

    /** The word and list of the words directly inside the folder at a path of folder names, newest first; empty when a folder is missing. */
    public Cursor queryFolder(List<String> folders) {
        Long parent = null;
        for (String name : folders) {
            Cursor c = parent == null
                    ? db().query(table, new String[]{BaseColumns._ID}, "folder_flag=1 AND word=? AND parent_folder_id IS NULL",
                            new String[]{name}, null, null, null)
                    : db().query(table, new String[]{BaseColumns._ID}, "folder_flag=1 AND word=? AND parent_folder_id=?",
                            new String[]{name, String.valueOf(parent)}, null, null, null);
            try {
                // A missing name leaves -1 as the parent for the rest of the walk and for the
                // final query. An empty path leaves parent null, which lists the top-level words.
                parent = c.moveToFirst() ? c.getLong(0) : -1L;
            } finally {
                c.close();
            }
        }
        return parent == null
                ? db().query(table, new String[]{"word", "list"}, "folder_flag=0 AND parent_folder_id IS NULL", null, null, null, "time DESC")
                : db().query(table, new String[]{"word", "list"}, "folder_flag=0 AND parent_folder_id=?",
                        new String[]{String.valueOf(parent)}, null, null, "time DESC");
    }

    /** Loads the row ids of the table into the session's favourite ids; in the background when async. */
    public static void attach(final Context context, final DictionarySet session, boolean async) {
        // The runnable opens its own store and closes it in finally. With async true the ids are
        // added from a new thread, so they may arrive after attach returns.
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
            // With wordsOnly set, folder rows keep their null language.
            store.fillMissingLanguages(session, wordsOnly);
        } finally {
            store.close();
        }
    }
}
