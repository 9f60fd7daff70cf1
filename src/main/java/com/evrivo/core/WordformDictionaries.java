/*
 * Opens a Dictionary for each word-form item of the current product that is downloaded or bundled
 * in assets. Each one is keyed by the item's target language, so DictionarySet can look it up. An
 * item whose file fails to open, or whose opening throws, is skipped and leaves no entry.
 */
package com.evrivo.core;

import android.content.Context;

import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.AvailabilityStatus;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.HashMap;
import java.util.Map;

public final class WordformDictionaries {

	/**
	 * Maps a target language to its dictionary; a later item with the same target language
	 * replaces the earlier one.
	 */
	private final Map<String, Dictionary> dictionaries;

	public WordformDictionaries(Context context, DictionarySet listener) {
		dictionaries = new HashMap<String, Dictionary>();
		final DictionaryInfo currentProduct = LaunchApplication.getCurrentProduct();
		for (CatalogItem wordform : currentProduct.getItemsOfType(ContentType.WORDFORM)) {
			AvailabilityStatus state = DictionaryDownloadManager.getInstance().getBaseState(currentProduct, wordform);
			if (state == AvailabilityStatus.DOWNLOADED || state == AvailabilityStatus.ASSETS) {
				JNIEngine engine = null;
				try {
					String filepath;
					DictionaryInfo currentProduct1 = LaunchApplication.getCurrentProduct();
					// Bundled items open by their file name, and downloaded ones by the path the
					// download manager recorded.
					boolean installedFromAssets = DictionaryDownloadManager.getInstance().getBaseState(currentProduct1, wordform) == AvailabilityStatus.ASSETS;
					if (!installedFromAssets) {
						filepath = DictionaryDownloadManager.getInstance().getRequestStatus(wordform).path;
					} else {
						filepath = wordform.getFileName();
					}
					engine = new JNIEngine();
					if (!DictionaryLoader.openFile(context, filepath, engine, wordform))
						engine = null;
				} catch (Exception e) {
					e.printStackTrace();
					engine = null;
				}
				if (engine != null) {
					// The engine is put on list 0 before the Dictionary wraps it.
					engine.selectList(0);
					Dictionary dictionary = new Dictionary(context, engine, null, listener, "wordform");
					dictionaries.put(wordform.getTargetLanguage(), dictionary);
				}
			}
		}
	}

	public final Dictionary getDictionary(String name) {
		// Null for a language with no opened item.
		return dictionaries.get(name);
	}

	public final void closeAll() {
		// Closes each dictionary, but the map keeps its entries.
		for (Dictionary dictionary : dictionaries.values())
			dictionary.close();
	}

}
