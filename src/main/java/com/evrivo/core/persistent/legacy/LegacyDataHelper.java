/*
 * Moves legacy history and favorites into the new database by looking up each stored word in a
 * temporarily opened Dictionary. It also finds old dictionary base and sound files in storage
 * folders, offers dialogs and deletes them when confirmed. Progress lives in the Bases
 * preferences: each tag's key holds the folder where files were found, "base_deleted_tag" and
 * "sound_deleted_tag" record that deletion was chosen, and "nothingDelete" records that neither
 * kind was found.
 */
package com.evrivo.core.persistent.legacy;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import com.quaridex.container.util.NetworkUtils;
import com.quaridex.container.util.ResourceUtils;
import com.quaridex.container.AvailabilityStatus;
import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.DownloadMode;
import com.quaridex.container.DownloadTarget;
import com.quaridex.container.PreferenceScope;
import com.quaridex.container.R;
import com.evrivo.settings.SettingsActivity;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.catalog.ProductOption;
import com.quaridex.container.dialogs.CommonDialogText;
import com.quaridex.container.dialogs.DialogTag;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.AppPreferences;
import com.evrivo.core.Dictionary;
import com.evrivo.core.StoragePaths;
import com.evrivo.core.WordItem;
import com.evrivo.core.persistent.ItemStore;
import com.evrivo.core.persistent.ItemsDatabaseHelper;
import com.evrivo.settings.Preferences;
import com.evrivo.wrappers.engine.JNIEngine;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public final class LegacyDataHelper {

	public static void migrateLegacyData(SQLiteDatabase db) {
		JNIEngine engine = createEngine();
		// Without an engine, the method returns before deleting the legacy file or touching
		// preferences, so nothing is marked as migrated.
		if(engine == null) return;
		Dictionary dict = null;
		LegacyCounter counter = null;
		final LaunchApplication application = LaunchApplication.getInstance();
		try {
			dict = new Dictionary(application, engine, null, null, "migratedict");
			counter = new LegacyCounter(application);
			for(String tableName : ItemsDatabaseHelper.tableNames)
			{
				int count = 0;
				// Only "history" and "favorites" get a count; any other table name keeps 0 and is
				// skipped.
				switch(tableName)
				{
					case "history":
						count = counter.countHistory();
						break;
					case "favorites":
						count = counter.countFavorites();
						break;
				}
				if(count <= 0)
					continue;
				String oldTableName = tableName+"_items";
				LegacyDatabase oldDb = new LegacyDatabase(application);
				oldDb.open();
				Cursor cursor = oldDb.getDatabase().query(oldTableName, null, null, null, null, null, null);
				ItemStore itemStore = null;
				try
				{
					itemStore = new ItemStore(application, tableName);
					itemStore.begin();
					if (cursor != null && cursor.moveToFirst())
					{
						// The loop runs getCount() times and advances the cursor once per row,
						// starting from the first.
						for (int i = 0; i < cursor.getCount(); i++)
						{
							String key = cursor.getString(cursor.getColumnIndex("Word"));

							WordItem item = findWordItem(dict, key);
							// Words not found in any list are dropped from the migration.
							if (item != null)
							{
								ContentValues values = ItemStore.toValues(item);
								db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
							}
							cursor.moveToNext();
						}
					}
				}
				finally
				{
					if(cursor != null)
						cursor.close();
					if(itemStore != null)
						itemStore.end();
				}

			}
		}
		finally
		{
			if(counter != null)
				counter.close();
			if(dict != null)
				dict.release();
		}
		// This cleanup runs only if every table finished; an exception propagates after the
		// finally block and skips it.
		File migratedDb = new File("data/data/" + application.getPackageName() +
				"/databases/" + "items");
		migratedDb.delete();
		SharedPreferences prefs = Preferences.getPreferences();
		// The ads agreement defaults to true when the old key is absent, then the old key is
		// removed.
		SettingsActivity.setAdsAgreed(prefs.getBoolean("key_ads_agree", true));
		prefs.edit().remove("key_ads_agree").apply();
		AppPreferences.setBlocksHidden(false);
	}

	private static WordItem findWordItem(Dictionary dict, String key) {
		WordItem item = null;
		// Lists are tried in order and the first hit wins; selectList leaves the dictionary on the
		// matching list, or on the last list if none matched.
		for(int p = 0; p < dict.getListCount(); p++) {
			dict.selectList(p);
			int recId = dict.getWordIndex().findWord(new int[]{0}, new String[]{key}, true);
			if(recId == -1)
				continue;
			item = dict.getWordItem(key, recId, false);
			break;
		}
		return item;
	}

	private static JNIEngine createEngine() {
		JNIEngine engine = new JNIEngine();
		DictionaryInfo lang = LaunchApplication.getCurrentProduct();
		CatalogItem code = lang.findDefaultItem();

		// A null return means the base is neither bundled in assets nor downloaded, the download
		// mode is not NORMAL, or opening threw.
		AvailabilityStatus status = DictionaryDownloadManager.getInstance().getBaseState(lang, code);
		if(!status.matchesAny(AvailabilityStatus.ASSETS, AvailabilityStatus.DOWNLOADED))
			return null;
		try
		{
			if(status == AvailabilityStatus.ASSETS)
			{
				final LaunchApplication application = LaunchApplication.getInstance();
				// Bundled bases are opened from the asset descriptor at the item's data offset.
				long foffset = CatalogItem.getDataOffset(application, code);
				engine.open(NetworkUtils.getAssetDescriptor(application), foffset, 0);
			}
			else
			{
				DownloadTarget ns = DictionaryDownloadManager.getInstance().getRequestStatus(code);
				if(ns.mode != DownloadMode.NORMAL)
				{
					engine.close();
					return null;
				}
				File baseFile = new File(ns.path);
				// When the session already has an active dictionary, its engine is returned
				// instead of opening the file.
				if(LaunchApplication.getInstance().getOrCreateSession().getActiveDictionary() != null)
					return LaunchApplication.getInstance().getOrCreateSession().getActiveDictionary().getEngine();

				engine.open(baseFile.getAbsolutePath(), 0, 0);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			engine.close();
			engine = null;
		}
		return engine;
	}

	public static void showOldDataDialogs(FragmentActivity activity) {
		showOldDataDialog(activity, DialogTag.TAG_HAS_OLD_BASE);
		showOldDataDialog(activity, DialogTag.TAG_HAS_OLD_SOUND);
		// The dialog calls above store a tag's key only when matching files were found; if neither
		// key exists, "nothingDelete" is recorded for wasNothingDeleted.
		SharedPreferences prefs = basesPreferences();
		boolean hasOldBase = prefs.contains(String.valueOf(DialogTag.TAG_HAS_OLD_BASE));
		boolean hasOldSounds = prefs.contains(String.valueOf(DialogTag.TAG_HAS_OLD_SOUND));
		if(!hasOldBase && !hasOldSounds)
			prefs.edit().putString("nothingDelete", "really nothing").apply();
	}

	private static void showOldDataDialog(FragmentActivity activity, DialogTag tag) {
		checkOldFiles(false, tag);
		SharedPreferences prefs = basesPreferences();
		if(prefs.contains(String.valueOf(tag))) {
			switch(tag) {
				case TAG_HAS_OLD_BASE:
					CommonDialogText.showTextWithType(activity, ResourceUtils.getString(R.string.found_old_base), tag)
							.addReceiver(activity, createDialogReceiver(activity, tag));
					break;
				case TAG_HAS_OLD_SOUND:
					CommonDialogText.showWithButtons(activity, ResourceUtils.getString(R.string.found_old_sounds), tag)
							.addReceiver(activity, createDialogReceiver(activity, tag));
					break;
			}
		}
	}

	static void checkOldFiles(boolean delete, DialogTag tag) {
		switch(tag) {
			case TAG_HAS_OLD_SOUND: {
				// Sound files are matched by the comma-separated old base names of the first
				// catalog product; a null list makes scanOldFiles return without scanning.
				DictionaryInfo product = (DictionaryInfo) Catalog.getInstance().getProducts().get(0);
				String oldNames = ProductOption.getOldBasesName(product);
				if(scanOldFiles(delete, tag, "sound_deleted_tag", oldNames == null ? null : oldNames.split(",")))
					return;
				break;
			}
			case TAG_HAS_OLD_BASE: {
				DictionaryInfo product = (DictionaryInfo) Catalog.getInstance().getProducts().get(0);
				if(scanOldFiles(delete, tag, "base_deleted_tag", new String[] {product.findDefaultItem().getCode()}))
					return;
				break;
			}
		}
	}

	@SuppressWarnings("BooleanMethodIsAlwaysInverted")
	public static boolean wasNothingDeleted() {
		SharedPreferences prefs = basesPreferences();
		return prefs.contains("nothingDelete");
	}

	/**
	 * Returns true when deletion was already chosen, when fileNames is null, or, in non-delete
	 * mode, on the first match after storing its folder under the tag key. In delete mode it
	 * deletes every match and returns false. The deleted tag is committed before deleting, so
	 * later calls skip the scan even if deletions fail.
	 */
	private static boolean scanOldFiles(boolean delete, DialogTag tag, String deletedTag, String[] fileNames) {
		SharedPreferences prefs = basesPreferences();
		if(prefs.contains(deletedTag))
			return true;
		if(delete) {
			prefs.edit().putString(deletedTag, "").commit();
		}

		// Scans the first primary storage root, else the first secondary, else the external
		// storage directory, with "/Lexora" appended, and then the app's files directory.
		List<String> basesPaths = Arrays.asList(
				(StoragePaths.primary.isEmpty() ? (StoragePaths.secondary.isEmpty() ? Environment.getExternalStorageDirectory().getPath() :
						StoragePaths.secondary.get(0)) :
						StoragePaths.primary.get(0))+"/Lexora",
				LaunchApplication.getInstance().getFilesDir().getAbsolutePath());
		if(fileNames == null)
			return true;
		for(String path : basesPaths) {
			File file = new File(path);
			if(file.exists()) {
				File[] files = file.listFiles();
				if(files == null)
					continue;
				for(int i = 0; i < files.length; i++) {
					for(String name : fileNames) {
						// Names are trimmed, so "abc, def" matches "def_en.sdc"; a match also
						// needs the ".prc" or ".sdc" ending.
						if(files[i].getName().startsWith(name.trim())) {
							if(files[i].getName().endsWith(".prc") || files[i].getName().endsWith(".sdc")) {
								if(!delete) {
									basesPreferences().edit().putString(String.valueOf(tag), path).apply();
									return true;
								}
								else
									files[i].delete();
							}
						}
					}
				}
			}
		}
		return false;
	}

	private static BroadcastReceiver createDialogReceiver(FragmentActivity activity, DialogTag tag) {
		return new DialogResultReceiver(activity, tag);
	}

	static SharedPreferences basesPreferences() {
		return PreferenceScope.openPreferences(LaunchApplication.getInstance(), PreferenceScope.Bases, true);
	}
}
