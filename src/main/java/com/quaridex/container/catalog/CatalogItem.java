/*
 * Describes one downloadable content file of a product, built from a JSON entry, and finds that
 * file among the app's assets. parseItems walks a product's content object key by key through
 * ItemCollector, which asks parseEntry to map each key to a concrete subclass; the penreader key
 * expands to one item per sub-key via ListCollector. Each item keeps its code, url, size and
 * version and derives its local file names and asset variant from them.
 */
package com.quaridex.container.catalog;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import com.quaridex.container.StorageLocation;
import com.quaridex.container.util.AssetLocator;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public abstract class CatalogItem implements Serializable {
	private final ContentType type;
	private final boolean demo;
	private final String code;
	private final String url;
	private final long size;
	private final String version;

	CatalogItem(JSONObject obj, ContentType type, boolean demo) {
		// The code falls back from prc_id to sdc_id, then to null, and the url falls back to
		// short_url. A missing size reads as 0 and a missing version as an empty string.
		this.code = obj.optString("prc_id", obj.optString("sdc_id", null));
		this.url = obj.optString("url", obj.optString("short_url"));
		this.size = obj.optLong("size");
		this.version = obj.optString("version");
		this.type = type;
		this.demo = demo;
	}
	
	/**
	 * The returned list is read-only. An unknown key anywhere makes parseEntry throw, so no list
	 * is returned.
	 */
	static List<CatalogItem> parseItems(DictionaryInfo product, JSONObject obj) {
		final List<CatalogItem> items = new ArrayList<CatalogItem>();
		JsonUtils.forEachKey(obj, new ItemCollector(items, product));
		return Collections.unmodifiableList(items);
	}
	
	// Creates the items described by one entry of a product's content object.
	static List<CatalogItem> parseEntry(String key, JSONObject obj) {
		List<CatalogItem> list;
		// Every other known key yields a single item. A demo_ prefix sets the demo flag, and the
		// numbered sound, wordform, game and morpho keys each share a class.
		switch (key) {
			case "penreader":
				list = new ArrayList<CatalogItem>();
				JsonUtils.forEachKey(obj, new ListCollector(list));
				break;
			default:
				CatalogItem item;
				switch (key) {
					case "dict":
						item = new DictionaryItem(obj, false);
						break;
					case "demo_dict":
						item = new DictionaryItem(obj, true);
						break;
					case "pict":
						item = new PictResource(obj, false);
						break;
					case "demo_pict":
						item = new PictResource(obj, true);
						break;
					case "sound_1":
					case "sound_2":
					case "sound_3":
					case "sound_4":
						item = new SoundResource(obj, false);
						break;
					case "demo_sound_1":
					case "demo_sound_2":
					case "demo_sound_3":
					case "demo_sound_4":
						item = new SoundResource(obj, true);
						break;
					case "wordform_1":
					case "wordform_2":
						item = new WordformResource(obj);
						break;
					case "game_1":
					case "game_2":
						item = new GameItem(obj);
						break;
					case "morpho_1":
					case "morpho_2":
						item = new MorphoResource(obj);
						break;
					default:
						throw new IllegalArgumentException();
				}
				list = Collections.singletonList(item);
				break;
		}
		return list;
	}
	
	/**
	 * AssetLocator returns null when no asset matches the variant and file name.
	 */
	public static boolean isDownloaded(Context context, CatalogItem item) {
		String fileName = AssetLocator.locate(context, item.getVariant(), item.getFileName());
		return fileName != null;
	}
	
	/**
	 * openFd works only for assets stored uncompressed. The descriptor is closed after its start
	 * offset is read, and any failure becomes IllegalStateException.
	 */
	public static long getDataOffset(Context context, CatalogItem item) {
		try {
			AssetManager am = context.getAssets();
			AssetFileDescriptor afd = am.openFd(AssetLocator.locate(context, item.getVariant(), item.getFileName()));
			long offset = afd.getStartOffset();
			afd.close();
			return offset;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
	
	public static long getFileLength(Context context, CatalogItem item) {
		try {
			long startOfFile = 0L;
			AssetManager am = context.getAssets();
			AssetFileDescriptor afd = am.openFd(AssetLocator.locate(context, item.getVariant(), item.getFileName()));
			startOfFile = afd.getLength();
			afd.close();
			// An unknown length of -1 is reported as 0.
			return startOfFile == -1 ? 0 : startOfFile;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * Subtracts the size of the partly downloaded file, and File.length is 0 when the file is
	 * absent. For example, size 1000 with 400 bytes on disk gives 600, and no file gives 1000.
	 */
	public final long getRemainingBytes(StorageLocation location) {
		return this.size - new File(location.path, buildFileName()).length();
	}
	
	public final ContentType getType() {
		return this.type;
	}

	public final boolean isOfType(ContentType... types) {
		for (int i = 0; i < types.length; i++) {
			ContentType type = types[i];
			if (this.type == type) {
				return true;
			}
		}
		return false;
	}
	
	public final boolean isDemo() {
		return demo;
	}
	
	/**
	 * Asset name without the version, unlike buildFileName.
	 */
	public final String getFileName() {
		return this.code + ".sdc";
	}
	
	public final String getCode() {
		return code;
	}
	
	public final String getUrl() {
		return url;
	}
	
	public final long getSize() {
		return this.size;
	}
	
	/**
	 * Name of the downloaded file: code 123 with version 2 gives 123_2.sdc, or 123_2_demo.sdc for
	 * a demo.
	 */
	public String buildFileName() {
		return demo
				? String.format(Locale.US, "%s_%s_demo.sdc", code, version)
				: String.format(Locale.US, "%s_%s.sdc", code, version);
	}
	
	public final String getVersion() {
		return version;
	}
	
	/**
	 * Subclasses that have a target or dictionary language override these; on other items both
	 * throw.
	 */
	public String getTargetLanguage() {
		throw new IllegalArgumentException();
	}
	
	public String getDictionaryLanguage() {
		throw new IllegalArgumentException();
	}
	
	/**
	 * Empty for full content; DictionaryItem returns full instead.
	 */
	public String getVariant() {
		return demo ? "demo" : "";
	}
}
