/*
 * Keeps per-word spelling-game counts in the spell_statistics table of the launch product's items
 * database. open() must run before any query or write because it sets the database field, and
 * close() ends the connection. Rows are unique on language and word with replace-on-conflict, so
 * an update is done by building a full row with buildValues and inserting it again. Methods that
 * change what users see call notifyChange, which refreshes cursors handed out by queryWithOrder.
 */
package com.evrivo.core.persistent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.PreferenceScope;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.evrivo_games.WordLookup;
import com.quaridex.container.spell_game.SpellWord;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.DeviceInfo;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionarySet;
import com.evrivo.core.WordItem;

import java.util.ArrayList;
import java.util.LinkedList;

public final class SpellStatisticsStore {
	Context context;
	public final Uri notifyUri;
	
	// for internal use
	ItemsDatabaseHelper helper;
	/**
	 * Null until open() runs. Every query and write goes through it.
	 */
	SQLiteDatabase database;
	/**
	 * Set by open, and cleared by close only when the close succeeds.
	 */
	private boolean open;
	
	public SpellStatisticsStore(final Context context) {
        final DictionaryInfo product = BrandSpecs.getInstance().getLaunchProduct();
        this.context = context;
        notifyUri = Uri.parse("content://" + this.context.getPackageName()
                + "/spell_statistics/" + product.code);
        helper = new ItemsDatabaseHelper(this.context, product);
    }
	
	/**
	 * Score is the percentage of correct answers using integer division, e.g. 3 correct and 1
	 * wrong give 300 / 4 = 75; no answers give 0. When selected is false the column is omitted, so
	 * an insert gets the column default and an update leaves the stored value unchanged.
	 */
	private static ContentValues buildValues(
        final WordItem item,
        final int countCorrect,
        final int countWrong,
        final boolean selected
    ) {
		final ContentValues values = new ContentValues();
        values.put("language", item.getDictionary().getLanguage().code);
        values.put("word", BrandSpecs.getInstance().getWordText(item).trim());
        values.put("id", item.getWordId());
        values.put("countcorrect", countCorrect);
        values.put("countwrong", countWrong);
        if (selected) values.put("selected", 1);
        values.put("score",
			(countCorrect + countWrong == 0) ? 0 :
			(countCorrect * 100) / (countCorrect + countWrong));
		return values;
	}
	
	/**
	 * Any positive selected value counts as selected.
	 */
	public static SpellWord cursorToItem(final Cursor c) {
		return new SpellWord(
			c.getInt(c.getColumnIndex("id")),
			c.getString(c.getColumnIndex("word")),
			c.getInt(c.getColumnIndex("countcorrect")),
			c.getInt(c.getColumnIndex("countwrong")),
			c.getInt(c.getColumnIndex("selected")) > 0
		);
	}
	
	/**
	 * One-time rewrite of Chinese statistics. It runs only when spelling is enabled, Chinese is
	 * the launch product's source or target language, and the preference key is not yet stored.
	 * Rows whose word gets null from applyPosSuffix(1, ...) are looked up in the first dictionary
	 * and rewritten with that item's word text and id, keeping their counts.
	 */
	@SuppressWarnings("boxing")
	public static void migrateChineseSpellStats(
	        final Context context,
	        final DictionarySet dictionarySet)
	{
        final DictionaryInfo product = BrandSpecs.getInstance().getLaunchProduct();
        
        // make sure this is Chinese and needs to be migrated
        if (BrandSpecs.getInstance().isSpellingGameEnabled()
                && (product.langFrom.equals(DeviceInfo.Chinese.code)
                    || product.langTo.equals(DeviceInfo.Chinese.code))
                && !PreferenceScope.Spelling.getPreferences()
                    .contains(spellPreferenceKey())) {
            final SpellStatisticsStore store = new SpellStatisticsStore(context)
                    .open();
            final Dictionary mainDict = dictionarySet.getFirstDictionary();
            
            // Rows are collected first and rewritten only after the cursor is closed, so the
            // updates never change the set being read.
            final LinkedList<Pair<SpellWord, WordItem>> cyberspace =
                    new LinkedList<Pair<SpellWord, WordItem>>();
            
            final Cursor c = store.database.query(
                    "spell_statistics",
                    null, "language=" +
                        DatabaseUtils.sqlEscapeString(DeviceInfo.Chinese.code),
                    null, null, null, null);
            
            try {
                // query all Chinese statistics and keep those without a suffix
                while (c.moveToNext()) {
                    final SpellWord cursItem = cursorToItem(c);
                    if (BrandSpecs.getInstance().applyPosSuffix(1, cursItem.word)
                            == null)
                        cyberspace.add(new Pair<SpellWord, WordItem>(cursItem,
                                WordLookup.findWordItem(mainDict, cursItem.word,
                                        DeviceInfo.Chinese.code)));
                }
            } finally {
                ActionLauncher.closeQuietly(c);
            }
            
            // rewrite the collected rows from their word items
            for (final Pair<SpellWord, WordItem> entry : cyberspace) {
                final ContentValues cv = buildValues(
                        entry.second,
                        entry.first.countCorrect,
                        entry.first.countWrong,
                        false);
                // buildValues was called with false, so selected is absent from cv and keeps its
                // stored value. Replace on conflict removes any other row that already has the
                // rebuilt language and word.
                store.database.updateWithOnConflict(
                        "spell_statistics",
                        cv,
                        "word=" +
                            DatabaseUtils.sqlEscapeString(entry.first.word),
                        null,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }
            store.close();
            // Storing the key makes later calls skip the migration.
            PreferenceScope.Spelling.getPreferences().edit()
                    .putString(spellPreferenceKey(), "UPDATED").commit();
        }
	}
	
	/**
	 * The key is spell_ch followed by the current product code.
	 */
	public static String spellPreferenceKey() {
	    return "spell_ch" + LaunchApplication.getCurrentProduct().code;
	}
	
	private void notifyChange() {
		context.getContentResolver().notifyChange(notifyUri, null);
	}

	/**
	 * A code other than WORD, SCORE or ID also leaves order null, so no ORDER BY is added.
	 */
	public final Cursor queryWithOrder(final String selection,
			final int orderCode) {
		String order = null;
		if (orderCode != 0) {
			// orderCode 0 means no ORDER BY; otherwise it is one of the SortOrder codes.
			switch (orderCode) {
				case SortOrder.WORD:
					order = "word COLLATE NOCASE ASC";
					break;
				case SortOrder.SCORE:
					order = "score ASC";
					break;
				case SortOrder.ID:
					order = "id ASC";
					break;
			}
		}
		final Cursor c = database.query("spell_statistics", null, selection,
				null, null, null, order);
		// Cursors returned here are refreshed when notifyChange signals the same URI.
		c.setNotificationUri(context.getContentResolver(), notifyUri);
		return c;
	}
	
	/**
	 * Returns rows ordered by id. When selectedOnly is set, only rows with selected above zero are
	 * returned; no rows give an empty list.
	 */
	public final ArrayList<SpellWord> getStatistics(
		final boolean selectedOnly)
	{
		final Cursor c = queryWithOrder(
				selectedOnly ? "selected>0" : null,
				SortOrder.ID
			);
		final ArrayList<SpellWord> result = new ArrayList<SpellWord>();
		try {
			if (!c.moveToFirst())
				return result;
			do result.add(cursorToItem(c)); while (c.moveToNext());
		}
		finally { c.close(); }
		return result;
	}
	
	/**
	 * A negative bound leaves that side open, and both bounds are inclusive. For example, begin 10
	 * and end -1 give id>=10, and both negative visit every row. Rows reach the callback in id
	 * order, and the cursor is closed even if the callback throws.
	 */
	public final void forEachInRange(final SpellRowCallback callback,
			final int begin, final int end) {
		String where = null;
		if (begin >= 0 && end >= 0)
			where = "id>=" + begin + " AND id<=" + end;
		else if (begin >= 0)
			where = "id>=" + begin;
		else if (end >= 0)
			where = "id<=" + end;
		
		final Cursor c = queryWithOrder(where, SortOrder.ID);
		try {
			if (!c.moveToFirst())
				return;
			do callback.accept(cursorToItem(c)); while (c.moveToNext());
		} finally {
			c.close();
		}
	}
	
	/**
	 * Deletes every row of the language without calling notifyChange.
	 */
	public final void deleteLanguage(final String language) {
        database.delete(
                "spell_statistics",
                "language=" +
                    DatabaseUtils.sqlEscapeString(language),
                null);
    }
	
	/**
	 * Requires an exact match on both values and sends no notifyChange; callers such as remove
	 * send it.
	 */
	public final void deleteWord(final String word, final String language) {
		database.delete("spell_statistics", "language=" +
                DatabaseUtils.sqlEscapeString(language) +
				" AND word = " +
                DatabaseUtils.sqlEscapeString(word),
				null);
	}
	
	/** Takes the word off the spelling list, statistics included. */
	public final void remove(final WordItem item) {
		deleteWord(BrandSpecs.getInstance().getWordText(item).trim(), item.getDictionary().getLanguage().code);
		notifyChange();
	}
	
	/**
	 * Uses the same row shape and score rule as buildValues, built from SpellWord fields. Existing
	 * rows with the same language and word are replaced, and nothing is notified.
	 */
	public final void insertAll(final ArrayList<SpellWord> items, final String languageFrom) {
		for (final SpellWord item : items) {
		    ContentValues values = new ContentValues();
	        values.put("language", languageFrom);
	        values.put("word", item.word);
	        values.put("id", item.id);
	        values.put("countcorrect", item.countCorrect);
	        values.put("countwrong", item.countWrong);
	        if (item.selected) values.put("selected", 1);
	        values.put("score",
                (item.countCorrect + item.countWrong == 0) ? 0 :
                (item.countCorrect * 100) / (item.countCorrect + item.countWrong));
	        database.insertWithOnConflict(
	                "spell_statistics",
	                null,
	                values,
	                SQLiteDatabase.CONFLICT_REPLACE);
		}
	}
	
	public final boolean isOpen() {
	    return open;
	}
	
	// whether this word has been recorded in the system
	public final boolean hasWord(final WordItem item) {
		// True when a row exists for the item's language and trimmed word text. Any exception
		// while querying yields false.
		final String selection = "language=" +
				DatabaseUtils.sqlEscapeString(item.getDictionary().getLanguage().code) +
				" AND word=" +
				DatabaseUtils.sqlEscapeString(
                        BrandSpecs.getInstance().getWordText(item).trim());
		Cursor c = null;
		try {
			c = queryWithOrder(selection, SortOrder.WORD);
			return c.moveToFirst();
		} catch (Exception e) {
		} finally {
			if (c != null) c.close();
		}
		return false;
	}

	/**
	 * When addOneOnSuccess is set, the counters stay as they are and a new row is stored as
	 * selected. Otherwise one is added to the correct or wrong count, e.g. an existing row with 3
	 * correct and 1 wrong, answered correctly, becomes 4 and 1 with score 80.
	 */
	@SuppressWarnings("boxing")
	public final boolean recordAnswer(
	    final WordItem item,
	    final boolean correct,
	    final boolean addOneOnSuccess
	) {
	    // whether to add '1' to the counter of successful answers
	    final boolean a1onS = correct && !addOneOnSuccess;
	    final boolean a1onF = !correct && !addOneOnSuccess;
	    
	    // BUILD SELECT
		final String selection = "language=" +
				DatabaseUtils.sqlEscapeString(item.getDictionary().getLanguage().code) +
				" AND word=" +
				DatabaseUtils.sqlEscapeString(BrandSpecs.getInstance().getWordText(item).trim());
		Cursor c = null;
		try {
		    // CALL SELECT
			c = queryWithOrder(selection, SortOrder.WORD);
			// No row yet: the counts start at 0 or 1, and selected follows addOneOnSuccess.
			if (!c.moveToFirst()) {
			    // IF NO SUCH WORD EXISTS
				final ContentValues values = buildValues(
                        item,
                        /*countcorrect*/ a1onS ? 1 : 0,
                        /*countwrong  */ a1onF ? 1 : 0,
                        addOneOnSuccess);
				// CALL INSERT
				final long rv = database.insertWithOnConflict(
				        "spell_statistics", null, values,
				        SQLiteDatabase.CONFLICT_REPLACE);
				notifyChange();
				return rv != -1;
			} else {
			    // A STATS ROW EXISTS
				final int oldCC =
				        c.getInt(c.getColumnIndex("countcorrect"));
				final int oldCW =
				        c.getInt(c.getColumnIndex("countwrong"));
				
				// Only a stored 1 counts as selected here, and the flag is carried into the
				// rewritten row.
				final boolean oldSelected =
				        c.getInt(c.getColumnIndex("selected")) == 1;
				c.close();

				// The full row is inserted again, and the unique constraint replaces the old one.
				ContentValues values = buildValues(
				        item,
				        /*countcorrect*/ correct ?
				                oldCC + (addOneOnSuccess ? 0 : 1) : oldCC,
				        /*countwrong  */ correct ?
				                oldCW : oldCW + (addOneOnSuccess ? 0 : 1),
				        /*selected    */ oldSelected);
				// CALL INSERT
				final long rv = database.insertWithOnConflict(
				        "spell_statistics", null, values,
				        SQLiteDatabase.CONFLICT_REPLACE);
				notifyChange();
				// Success here means a row id above zero, while for a new row any id other than -1
				// counts as success.
				return rv > 0;
			}
		} finally {
			if (c != null) c.close();
		}
	}
	
    /**
     * Flips selected for the item's row, rewrites it with the same counts and returns the new
     * state. When the new state is false the column is omitted, so the inserted row gets the
     * column default.
     */
    public final boolean toggleSelected(final WordItem item) {
		final String selection = "language=" + DatabaseUtils.sqlEscapeString(item.getDictionary().getLanguage().code) + " AND word=" 
				+ DatabaseUtils.sqlEscapeString(BrandSpecs.getInstance().getWordText(item).trim());
		Cursor c = null;
		try {
			c = queryWithOrder(selection, SortOrder.WORD);
			c.moveToFirst();
			final int oldCC = c.getInt(c.getColumnIndex("countcorrect"));
			final int oldCW = c.getInt(c.getColumnIndex("countwrong"));
            final boolean oldSelected = c.getInt(c.getColumnIndex("selected")) == 1;
			c.close();
			final boolean res = !oldSelected;
			final ContentValues values = buildValues(item, oldCC, oldCW, res);
			database.insertWithOnConflict(
			        "spell_statistics", null, values,
			        SQLiteDatabase.CONFLICT_REPLACE);
			notifyChange();
			return res;
		} finally {
			if (c != null) c.close();
		}
	}
	
	/**
	 * True when the language has no rows or every row has a nonzero selected value. Stops at the
	 * first zero.
	 */
	public final boolean allSelected(final String language) {
		final String selection = "language=" + DatabaseUtils.sqlEscapeString(language);
		Cursor cursor = null;
		try {
			cursor = queryWithOrder(selection, SortOrder.WORD);
			if (!cursor.moveToFirst()) return true;
			do {
				if (cursor.getInt(cursor.getColumnIndex("selected")) == 0) {
					return false;
				}
			} while (cursor.moveToNext());
			cursor.close();
			return true;
		} finally {
			if (cursor != null) cursor.close();
		}
	}
	
	/**
	 * Counts rows whose selected value is exactly 1, binding the language as a parameter. An empty
	 * or null language returns 0 without a query.
	 */
	public final int countSelected(final String language) {
		if (TextUtils.isEmpty(language)) return 0;
		
		int res = 0;
		final Cursor c = database.rawQuery(
				String.format(
				        "SELECT COUNT(*) FROM %s " +
				        "WHERE %s=? AND selected=1;",
						"spell_statistics",
						"language"),
				new String[] { language });
		if (c.moveToFirst())
			res = c.getInt(0);
		
		c.close();
		return res;
	}
	
	/**
	 * Counts all rows of the language. An empty or null language returns 0.
	 */
	public final int countLanguage(final String language) {
	    if (TextUtils.isEmpty(language)) return 0;
        
        int res = 0;
        final Cursor c = database.rawQuery(
                String.format(
                        "SELECT COUNT(*) FROM %s " +
                        "WHERE %s=?;",
                        "spell_statistics",
                        "language"),
                new String[] { language });
        if (c.moveToFirst()) res = c.getInt(0);
        
        c.close();
        return res;
	}
	
	public final void close() {
	    try {
	        database.close();
    		open = false;
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * Closes any previous connection before opening a writable one. Returns this for chaining, or
	 * null when the database can't be opened.
	 */
	public final SpellStatisticsStore open() {
	    try {
    		if (database != null) close();
    		database = helper.getWritableDatabase();
    		open = true;
    		return this;
	    } catch (SQLiteException e) {
	        return null;
	    }
	}
	
	/**
	 * When no row matches, reading the column throws and the catch keeps the result false. Only a
	 * stored 1 counts as selected.
	 */
	public final boolean isSelected(final WordItem item) {
		final String selection = "language=" + DatabaseUtils.sqlEscapeString(item.getDictionary().getLanguage().code)
				+ " AND word=" + DatabaseUtils.sqlEscapeString(BrandSpecs.getInstance().getWordText(item).trim());
		Cursor c = null;
		boolean oldSelected = false;
		try {
			c = queryWithOrder(selection, SortOrder.WORD);
			c.moveToFirst();
			oldSelected = c.getInt(c.getColumnIndex("selected")) == 1;
			c.close();
		} catch (Exception e) {
		} finally {
			if (c != null)
				c.close();
		}
		return oldSelected;
	}
	
	/**
	 * @return whether the word is selected
	 */
	public final boolean isSelectedAndNotify(final WordItem item) {
		// Unlike isSelected, this lets exceptions propagate, and it sends notifyChange whether or
		// not a row was found.
		final String selection = "language=" + DatabaseUtils.sqlEscapeString(item.getDictionary().getLanguage().code)
				+ " AND word=" + DatabaseUtils.sqlEscapeString(BrandSpecs.getInstance().getWordText(item).trim());
		Cursor c = null;
		boolean oldSelected = false;
		try {
			c = queryWithOrder(selection, SortOrder.WORD);
			if (c.moveToFirst())
				oldSelected = c.getInt(c.getColumnIndex("selected")) == 1;
			c.close();
			notifyChange();
		} finally {
			if (c != null) c.close();
		}
		return oldSelected;
	}
	
}
