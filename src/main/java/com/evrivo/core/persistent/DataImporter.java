/*
 * Copies history and favorites rows out of another installed package's content provider into the
 * local stores, at most once per launch product, and records progress in the "difs" preferences
 * under "state_<code>". scheduleImport checks that state, resolves the other package and submits a
 * DataImporter to a shared single-thread executor only when that package exposes a provider with
 * authority "<package>.data". run reads both tables, always marks the state "imported" and posts
 * ImportFinishedTask through a Handler. Afterwards, applyPendingUpdates fills in missing language
 * fields once, guarded by the "nf_<code>" flag.
 */
package com.evrivo.core.persistent;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.ArticleKey;
import com.evrivo.core.DictionarySet;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DataImporter implements Runnable {
	private static ExecutorService executor;
	Context context;
	private DictionaryInfo dictionary;
	private String packageName;
	private SharedPreferences prefs;
	private Handler handler;

	/** Imports user data from a different package of the same app,
	 * if that package exposes a data content provider.
	 * */
	public static void scheduleImport(Context context) {
		DictionaryInfo dictionary = BrandSpecs.getInstance().getLaunchProduct();
		if(LaunchApplication.isDemoMode())
			return;
		SharedPreferences prefs = context.getSharedPreferences("difs", Context.MODE_PRIVATE);

		// Only "imported" or "not_installed" stop further attempts; a null or any other value lets
		// the check run again on the next call.
		String state = prefs.getString("state_" + dictionary.code, null);
		boolean stateImported = "imported".equals(state);
		boolean notInstalled = "not_installed".equals(state);
		if(stateImported || notInstalled)
			return;
		String oldPackage = Catalog.getInstance().getProductCode(LaunchApplication.getCurrentProduct());
		if(oldPackage == null) {
			// commit() writes synchronously, so the "not_installed" state is stored before
			// returning.
			prefs.edit().putString("state_" + dictionary.code, "not_installed").commit();
			return;
		}

		PackageInfo pkgInfo;
		try {
			pkgInfo = context.getPackageManager().getPackageInfo(oldPackage, PackageManager.GET_PROVIDERS);
		} catch (PackageManager.NameNotFoundException nnf) {
			prefs.edit().putString("state_" + dictionary.code, "not_installed").commit();
			return;
		}

		// No state is written here, so a package without providers is checked again on every call.
		if(pkgInfo.providers == null) return;
		boolean hasHistory = false;
		// For example, package "a.b" gives authority "a.b.data", which must match a provider
		// exactly.
		String authority = "%package_name%.data".replace("%package_name%", oldPackage);
		for(ProviderInfo provider : pkgInfo.providers){
			if(authority.equals(provider.authority)){
				hasHistory = true;
				break;
			}
		}

		if(hasHistory) {
			// The executor is created on first need and reused, so imports run one at a time in
			// submission order.
			if(executor == null)
				executor = Executors.newSingleThreadExecutor();
			executor.submit(new DataImporter(context, dictionary, oldPackage, prefs));
		}
	}

	public static void applyPendingUpdates(Context context, DictionarySet dicts) {
		DictionaryInfo dictionary = BrandSpecs.getInstance().getLaunchProduct();
		if(LaunchApplication.isDemoMode())
			return;
		SharedPreferences prefs = context.getSharedPreferences("difs", Context.MODE_PRIVATE);
		String state = prefs.getString("state_" + dictionary.code, null);
		if(!"imported".equals(state))
			return;
		// The flag defaults to true, so the first call after an import does the update; if an
		// exception interrupts it, the flag stays true and the next call retries.
		boolean hasNF = prefs.getBoolean("nf_" + dictionary.code, true);
		if(!hasNF)
			return;
		try {
			HistoryDatabase.updateMissingLanguages(context, dicts, true);
			FavoritesDatabase.updateMissingLanguages(context, dicts, true);
			updateLanguageFields(new HistoryDatabase(context), dicts);
			updateLanguageFields(new FavoritesDatabase(context), dicts);
			prefs.edit().putBoolean("nf_" + dictionary.code, false).commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Fills in the language of rows that were stored without one.
	private static void updateLanguageFields(ItemStore store, DictionarySet dicts) {
		store.begin();
		try {
			ContentValues values = new ContentValues(1);
			int count;
			// With one list, every language-less non-folder row gets the primary source language.
			// Otherwise, rows in list 0 get the source language first, then all remaining null
			// rows get the target language; reversing the two updates would give list 0 rows the
			// target language.
			if(dicts.getDictionaryLists().size() == 1) {
				values.put("language", dicts.getPrimaryDictionary().getArticleKey().getSourceLanguage().code);
				count = store.updateRows(values, "language IS NULL AND folder_flag=0");
			} else {
				ArticleKey key = dicts.getPrimaryDictionary().selectList(0).getArticleKey();
				values.put("language", key.getSourceLanguage().code);
				count = store.updateRows(values, "language IS NULL AND list = 0 AND folder_flag=0");
				values.put("language", key.getTargetLanguage().code);
				count += store.updateRows(values, "language IS NULL AND folder_flag=0");
			}
			// The total count of all updates decides the commit; if no row changed, the
			// transaction ends without being marked successful.
			if(count > 0)
				store.markSuccessful();
		} finally {
			try {
				store.end();
			} catch(Exception ignored) {
			}
		}
	}

	private DataImporter(Context context, DictionaryInfo dictionary, String packageName, SharedPreferences prefs) {
		this.context = context;
		this.dictionary = dictionary;
		this.packageName = packageName;
		this.prefs = prefs;

		// new Handler() binds to the looper of the constructing thread, so scheduleImport must run
		// on a thread with a Looper, and ImportFinishedTask runs there.
		handler = new Handler();
	}

	private void readTable(String tableName, ItemStore store) {
		store.begin();
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse("content://"
					+ "%package_name%.data".replace("%package_name%", packageName) + "/" + tableName);

			cursor = context.getContentResolver().query(uri, null, null, null, null);

			// Returning here still runs the finally block, so the store transaction is ended.
			if (cursor == null) return;

			store.importRows(cursor);
		} finally {
			// Exceptions from end() and close() are swallowed so that neither hides an exception
			// from the query or import.
			try {
				store.end();
			} catch (Exception e) {
			}
			if(cursor != null) {
				try {
					cursor.close();
				} catch(Exception e) {
				}
			}
		}
	}

	@Override
	public final void run() {
		// A failure in history skips favorites, because both reads share one try.
		try {
			readTable("history", new HistoryDatabase(context));
			readTable("favorites", new FavoritesDatabase(context));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The state is set even after a failure, so the import is never retried.
		prefs.edit().putString("state_" + dictionary.code, "imported").commit();
		handler.post(new ImportFinishedTask(this));
	}
}
