/*
 * Opens and versions one SQLite file per dictionary that holds the history and favorites tables
 * plus a spell_statistics table. onCreate builds the current schema, adds insert and update
 * triggers that remove duplicate rows, and may import legacy data. onUpgrade picks a migration by
 * the old version number, and every migration ends the same way: onCreate creates the current
 * tables and migrateTable copies rows into them, renaming columns, scaling times and adding sort
 * keys before it drops the source table. onOpen turns on foreign keys so that deleting a folder
 * row also deletes its children.
 */
package com.evrivo.core.persistent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.persistent.legacy.LegacyDataHelper;

import java.io.File;
import java.util.Arrays;

public final class ItemsDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Current table names. Indexes match itemTableNames, so in every migration entry 0 is history
     * and entry 1 is favorites.
     */
    public static final String[] tableNames = { "history", "favorites" };
    /**
     * Table names used by version 1 and 2 databases. migrateOldColumns copies them into tableNames
     * and then drops them.
     */
    static final String[] itemTableNames = { "history_items", "favorites_items" };
    /**
     * Raising this runs onUpgrade with the previous value, so that value needs a case there. The
     * number is also built into the trigger names.
     */
    private static final int DATABASE_VERSION = 9;
    /**
     * Column set that is read and written when upgrading from version 3.
     */
    private static final String[] baseColumns = { BaseColumns._ID, "language",
            "word", "path", "time", "list", "id", "engine" };
    /**
     * Column set for upgrades from version 4. It adds the folder columns to baseColumns.
     */
    private static final String[] extendedColumns = { BaseColumns._ID, "language",
            "word", "path", "time", "list", "id", "engine", "folder_flag",
            "parent_folder_id" };
    
    /**
     * Format string. Argument 1 is the table name, which the self-referencing foreign key also
     * uses; argument 2 is the SQL literal for the path default. Deleting a folder row cascades to
     * its children only while foreign keys are enabled (see onOpen).
     */
    private static final String C_CREATE_TABLE = "CREATE TABLE %1$s (\n" +
            BaseColumns._ID + " INTEGER PRIMARY KEY,\n" +
            "language TEXT,\n" +
            "word TEXT,\n" +
            "path TEXT NOT NULL DEFAULT %2$s,\n" +
            "time INTEGER,\n" +
            "list INTEGER,\n" +
            "id INTEGER,\n" +
            "engine BLOB,\n" +
            "folder_flag INTEGER NOT NULL DEFAULT 0,\n" +
            "parent_folder_id INTEGER DEFAULT NULL,\n" +
            "sort_key TEXT,\n" +
            "extras_key TEXT,\n" +
            "FOREIGN KEY (parent_folder_id) REFERENCES %1$s(" +
            BaseColumns._ID + ") ON DELETE CASCADE);";
    
    // Deletes older duplicates of a row; the update trigger is derived from this one
    private static final String tableUniqueConstraint = "CREATE TRIGGER unique1ItemsIn%1$sv" + DATABASE_VERSION + "\n" +
        "AFTER INSERT ON %1$s\n" +
        "BEGIN\n" +
            "\tDELETE FROM %1$s WHERE " +
            "language=new.language AND " +
            "word=new.word AND " +
            "path=new.path AND " +
            "folder_flag=new.folder_flag AND " +
            "((parent_folder_id IS NULL AND new.parent_folder_id IS NULL) OR " +
            "(parent_folder_id IS NOT NULL AND new.parent_folder_id IS NOT NULL AND parent_folder_id=new.parent_folder_id))" +
            " AND " +
            "((sort_key IS NULL) OR (new.sort_key IS NULL) OR " +
            "(sort_key IS NOT NULL AND new.sort_key IS NOT NULL AND sort_key=new.sort_key))" +
            " AND " + BaseColumns._ID + "<>new." + BaseColumns._ID + ";\n" +
        "END;";
    
    public ItemsDatabaseHelper(Context context, DictionaryInfo target) {
        // The file is named items for a null target and items_<code> otherwise, so each dictionary
        // gets its own database.
        super(context, "items" + (target == null ? "" : "_" + target.code), null,
                DATABASE_VERSION);
    }
    
    /**
     * Copies every row selected from oldTable into newTable, then drops oldTable. Columns are
     * paired by index: where oldColumns[i] differs from newColumns[i], the value moves to the new
     * name as a string, and columns beyond the shorter array are copied without renaming. A
     * 10-digit time is treated as seconds and multiplied by 1000, e.g. 1234567890 becomes
     * 1234567890000.
     */
    private static void migrateTable(SQLiteDatabase db, String oldTable,
            String newTable, String[] oldColumns, String[] newColumns,
            String selection, boolean fixTime) {
        final Cursor whiteMoss = db.query(
                oldTable,
                oldColumns,
                selection,
                null, null, null, null);
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and only the drop happens.
        whiteMoss.moveToFirst();
        while (!whiteMoss.isAfterLast()) {
            final ContentValues cv = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(whiteMoss, cv);
            // rename old columns
            for (int i = 0; i < Math.min(oldColumns.length, newColumns.length); ++i) {
                if (!oldColumns[i].equals(newColumns[i])) {
                    String value = cv.getAsString(oldColumns[i]);
                    cv.remove(oldColumns[i]);
                    cv.put(newColumns[i], value);
                }
            }
            // fix time: seconds to milliseconds
            if (fixTime && cv.containsKey("time")) {
                final Long time = cv.getAsLong("time");
                if (time != null && time.toString().length() == 10)
                    cv.put("time", time * 1000);
            }
            // sort key for the word
            final String word = cv.getAsString("word");
            // When the brand returns a non-null key, it is stored as sort_key; otherwise the
            // column stays unset.
            final String newSortKey = BrandSpecs.getInstance().applyPosSuffix(2, word);
            cv.put("word", word);
            if (newSortKey != null) cv.put("sort_key", newSortKey);
            db.insert(newTable, null, cv);
            whiteMoss.moveToNext();
        }
        ActionLauncher.closeQuietly(whiteMoss);
        // The drop runs after the cursor is closed. newTable must already exist, and every caller
        // creates it by running onCreate first.
        db.execSQL("DROP TABLE " + oldTable + ";");
    }
    
    /**
     * Upgrade path for versions 1 and 2. It creates the current tables, then copies Word, ListId
     * and Time, plus language for version 2, from the old tables. Favorites keep only rows whose
     * Action column is nonzero.
     */
    @SuppressWarnings("boxing")
    private void migrateOldColumns(SQLiteDatabase db, boolean extractLanguage) {
        onCreate(db);
        String[] oldColumnNames = new String[extractLanguage ? 5 : 4];
        String[] newColumnNames = new String[extractLanguage ? 5 : 4];
        oldColumnNames[0] = BaseColumns._ID;
        oldColumnNames[1] = "Word";
        oldColumnNames[2] = "ListId";
        oldColumnNames[3] = "Time";
        if (extractLanguage) oldColumnNames[4] = "language";
        newColumnNames[0] = BaseColumns._ID;
        newColumnNames[1] = "word";
        newColumnNames[2] = "list";
        newColumnNames[3] = "time";
        if (extractLanguage) newColumnNames[4] = "language";
        
        // hist
        migrateTable(db, itemTableNames[0], tableNames[0], oldColumnNames, newColumnNames,
                null, true);
        
        // fav
        migrateTable(db, itemTableNames[1], tableNames[1], oldColumnNames, newColumnNames,
                itemTableNames[1] + ".Action <> 0", true);
    }
    
    /**
     * Moves both current tables aside as <name>_old, recreates them through onCreate and copies
     * the listed columns across under the same names. The rename must come first because
     * C_CREATE_TABLE has no IF NOT EXISTS. Old triggers move with the renamed tables; the version
     * number in trigger names keeps the new triggers from sharing their names.
     */
    @SuppressWarnings("boxing")
    private void recreateTables(SQLiteDatabase db, String[] existingColumns, boolean fixTime) {
        String temp;
        for (String tableName : tableNames) {
            temp = tableName + "_old";
            db.execSQL("ALTER TABLE " + tableName + " RENAME TO " + temp + ";");
        }
        onCreate(db);
        for (String tableName : tableNames)
            migrateTable(db, tableName + "_old", tableName,
                    existingColumns, existingColumns, null, fixTime);
    }
    
    private void migrateUsingCurrentColumns(SQLiteDatabase db, boolean fixTime) {
        String[] existingColumns = null;
        Cursor curColNames = db.rawQuery("PRAGMA table_info(" + tableNames[0] + ")", null);
        if (curColNames.moveToFirst()) {
            Log.w("shdd", Arrays.toString(curColNames.getColumnNames()));
            existingColumns = new String[curColNames.getCount()];
            for (int i = 0; i < curColNames.getCount(); i++) {
                existingColumns[i] = curColNames
                        .getString(curColNames.getColumnIndex("name"));
                curColNames.moveToNext();
            }
        }
        if (existingColumns == null)
            throw new SQLiteException("Can't get columns");
        recreateTables(db, existingColumns, fixTime);
    }
    
    private static boolean hasColumn(SQLiteDatabase db, String table, String column) {
        final Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (c.moveToNext()) {
                if (column.equalsIgnoreCase(c.getString(c.getColumnIndex("name")))) return true;
            }
            return false;
        } finally {
            c.close();
        }
    }
    
    @Override
    @SuppressWarnings("boxing")
    public final void onCreate(final SQLiteDatabase db) {
        // One transaction wraps all the DDL and the legacy import, so a failure rolls all of it
        // back.
        db.beginTransaction();
        try {
            for (int i = 0; i < tableNames.length; i++) {
                db.execSQL(String.format(
                        C_CREATE_TABLE,
                        tableNames[i],
                        DatabaseUtils.sqlEscapeString("")));
                // The insert trigger is named unique1ItemsIn<table>v<version>. The update trigger
                // is the same text with the event and name prefix swapped, so both apply one
                // duplicate rule: same language, word, path and folder flag; parents both null or
                // equal; sort keys equal or either one null; and never the row itself.
                final String insertTrigger = String.format(tableUniqueConstraint, tableNames[i]);
                final String[] ddl = {
                    insertTrigger,
                    insertTrigger.replace("AFTER INSERT", "AFTER UPDATE").replace("unique1ItemsIn", "unique2ItemsIn")
                };
                for (int j = 0; j < 2; j++) {
                    db.execSQL(ddl[j]);
                }
            }
            // IF NOT EXISTS lets recreateTables and the upgrade fallback rerun onCreate while
            // spell_statistics keeps its rows. UNIQUE with ON CONFLICT REPLACE makes any insert
            // for an existing language and word replace that row.
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS spell_statistics (" +
                    BaseColumns._ID + " INTEGER PRIMARY KEY, " +
                    "language TEXT, " +
                    "word TEXT, " +
                    "id INTEGER, " +
                    "countcorrect INTEGER, " +
                    "countwrong INTEGER, " +
                    "score INTEGER, " +
                    "selected INTEGER, " +
                    "UNIQUE (language, word) ON CONFLICT REPLACE" +
                    ");");

            // add existing data
            final Catalog catalog = Catalog.getInstance();
            // Legacy data is imported only for premium catalogs, and only when a database file
            // named items exists in the app's databases folder.
            if (catalog.isPremium()) {
                
                final File chessBoard = new File(
                        "data/data/" +
                        LaunchApplication.getInstance().getPackageName() +
                        "/databases/" +
                        "items");
                
                if (chessBoard.exists()) {
                    new LegacyDataHelper();
                    LegacyDataHelper.migrateLegacyData(db);
                }
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    
    @Override
    public final void onOpen(final SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }
    
    @Override
    public final void onUpgrade(final SQLiteDatabase db,
            final int oldVersion, final int newVersion) {
        boolean success = true;
        db.beginTransaction();
        try {
            // Each case migrates directly from its version to the current schema. Cases 6 to 8
            // share one path; no other case falls through.
            switch (oldVersion) {
                case 1:
                    migrateOldColumns(db, false);
                    break;
                case 2:
                    migrateOldColumns(db, true);
                    break;
                case 3:
                    recreateTables(db, baseColumns, true);
                    break;
                case 4:
                    recreateTables(db, extendedColumns, true);
                    break;
                case 5:
                    // Version 5 tables lack the selected column, so it is added before the history
                    // and favorites tables are rebuilt.
                    db.execSQL("ALTER TABLE 'spell_statistics' ADD COLUMN 'selected' INTEGER DEFAULT 0");
                    migrateUsingCurrentColumns(db, true);
                    break;
                case 6:
                case 7:
                case 8:
                    if (!hasColumn(db, "spell_statistics", "selected"))
                        db.execSQL("ALTER TABLE 'spell_statistics' ADD COLUMN 'selected' INTEGER DEFAULT 0");
                    // For these cases oldVersion < 9 is true, so times are still scaled.
                    migrateUsingCurrentColumns(db, oldVersion < 9);
                    break;
                default:
                    throw new IllegalStateException(
                            "Unimplemented case occurred while " +
                            "upgrading hist./fav. table(s); " +
                            "old version: " + oldVersion + "; " +
                            "new version: " + newVersion);
            }
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            e.printStackTrace();
            success = false;
        } finally {
            db.endTransaction();
        }
        // After a failed upgrade, onCreate runs on the rolled-back database.
        if (!success) onCreate(db);
    }
    
}
