package com.evrivo.core.persistent;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import com.quaridex.container.catalog.DictionaryInfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Shares one {@link SQLiteDatabase} of the history/favorites
 * database between callers and counts how often it was acquired.
 */
public final class DatabaseHandleManager {

	private SQLiteDatabase database;
	private SQLiteOpenHelper helper;
	/**
	 * Holds at most one entry: asking for another dictionary replaces the map, so the earlier
	 * manager is no longer returned.
	 */
	private static Map<DictionaryInfo, DatabaseHandleManager> instances = Collections.emptyMap();
	private int refCount = 0;
	private static final Set<Integer> openIds = new HashSet<Integer>();
	/**
	 * Shared by all managers, so identifiers are unique across dictionaries.
	 */
	private static int nextId = Integer.MIN_VALUE;
	
	private DatabaseHandleManager(ItemsDatabaseHelper helper) {
		this.helper = helper;
	}
	
	public static synchronized DatabaseHandleManager getInstance(Context context, DictionaryInfo dictionary) {
		DatabaseHandleManager instance = instances.get(dictionary);
		if (instance == null) {
			ItemsDatabaseHelper helper = new ItemsDatabaseHelper(context, dictionary);
			instance = new DatabaseHandleManager(helper);
			instances = Collections.singletonMap(dictionary, instance);
		}
		return instance;
	}
	
	/**
	 * @return a database handle plus an opaque identifier
	 * to pass to {@link DatabaseHandleManager#release(Integer)}
	 */
	public final synchronized Pair<SQLiteDatabase, Integer> acquire() {
		refCount++;
		// Only the first acquire opens the database; later ones share that handle.
		if (refCount == 1) {
			database = helper.getWritableDatabase();
		}
		openIds.add(nextId);
		// The returned id is the same value that was added to openIds.
		return new Pair<>(database, nextId++);
	}
	
	/**
	 * @param closeId identifier returned by {@link DatabaseHandleManager#acquire()}
	 */
	public final synchronized void release(Integer closeId) {
		if (closeId != null) {
			if (!openIds.remove(closeId))
				return;
			// The database is closed only once the last acquired handle is released.
			if (--refCount != 0)
				return;
			if (database == null)
				return;
			if (!database.isOpen())
				return;
			database.close();
		}
	}
}
