/*
 * Runs off the main thread and compares the stored app version with the running one. After a
 * version change, it deletes dictionary files on writable storage whose code prefix matches no
 * catalog item.
 */
package com.quaridex.container;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.dictionary.LaunchApplication;

import java.io.File;
import java.util.HashSet;

/**
 * Проверяет версию приложения при запуске. При смене версии удаляет
 * файлы словарей, кодов которых нет в актуальном каталоге.
 */
public final class VersionCleanupTask
		extends AsyncTask<Context, Void, Object> {
	
	/**
	 * apply updates the in-memory preferences at once and writes them to disk asynchronously.
	 */
	private static void saveVersion(final SharedPreferences prefs, final String version) {
		final SharedPreferences.Editor ed = prefs.edit();
		ed.putString("CurrAppVersion", version);
		ed.apply();
	}

	@Override
	protected Object doInBackground(final Context... contexts) {
		// Expects at least one Context as the first execute argument.
		Context c = contexts[0];
		final SharedPreferences prefs = c.getSharedPreferences("AppVersionSharedFile", Context.MODE_PRIVATE);
		String prevVer = "";

		if (prefs.contains("CurrAppVersion")) {
			prevVer = prefs.getString("CurrAppVersion", "");
		}
		String currVer = LaunchApplication.getVersionName();

		// With no stored version, as on a first run, the version is recorded and nothing is
		// deleted.
		if (prevVer.equals("")) {
			saveVersion(prefs, currVer);
		} else if (!prevVer.equals(currVer)) {
			// The new version is saved before the cleanup, so the cleanup runs at most once per
			// version change.
			saveVersion(prefs, currVer);

			// собираем коды всех элементов каталога
			final HashSet<String> urls = new HashSet<String>();
			for (DictionaryInfo dict : Catalog.getInstance().getProducts()) {
				for (CatalogItem item : dict.getItems()) {
					final String url = item.getCode();
					if (url != null) {
						urls.add(url);
					}
				}
			}

			// удаляем файлы словарей, коды которых не найдены
			for (StorageLocation stor : StorageLocations.getWritableLocations()) {
				File dirToClean = new File(stor.path);
				File[] files = dirToClean.listFiles(new DictionaryFileFilter(this));
				// listFiles returns null when the directory is missing or unreadable; that
				// location is skipped.
				if (files == null) {
					continue;
				}
				for (File f : files) {
					// The code is the text before the first dot, then before the first underscore:
					// a file abc_v2.sdc yields abc and is deleted unless abc is a catalog code.
					final String name = f.getName().split("\\.")[0];
					final String mapUrl = name.split("_")[0];
					if (!urls.contains(mapUrl)) {
						f.delete();
					}
				}
			}
		}
		return null;
	}
	
}
