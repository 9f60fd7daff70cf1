/*
 * Reads and writes each product's card-box JSON in the app's flashcards directory, one file for
 * available and one for unavailable boxes, and exports a gzipped copy under export. Reads run on
 * the caller's thread. Writes are queued on a single-thread executor, so they run one at a time in
 * submission order, each through WriteTask.
 */
package com.quaridex.container.flashcard;

import com.quaridex.container.util.FileHelper;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.dictionary.LaunchApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for managing flashcard data.
 */
public final class FlashCardStorage {

	private static ExecutorService executor = Executors.newSingleThreadExecutor();
	public static final String invalidateAction = LaunchApplication.getInstance().getPackageName() + ".INVALIDATE_FLASHCARDS";

	/**
	 * Returns the written file, or null when content is null or writing fails. The name comes from
	 * the current product's text, so a later export of the same product overwrites the earlier
	 * one.
	 */
	public static File exportToFile(JSONObject content) {
		File file = null;
		File exportDir = new File(LaunchApplication.getInstance().getFilesDir(), "export");
		if (!exportDir.isDirectory()) {
			exportDir.mkdir();
		}
		if (content != null) {
			File path = new File(exportDir, toFileName(LaunchApplication.getCurrentProduct().formatText(" ")));
			GZIPOutputStream out = null;
			try {
				out = new GZIPOutputStream(new FileOutputStream(path));
				out.write(content.toString().getBytes());
				file = path;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException ignored) {
						ignored.printStackTrace();
					}
				}
			}
		}
		return file;
	}

	/**
	 * Removes the entity strings, slashes and NULL, and turns spaces into underscores; for
	 * example, Big Dict becomes flashcards_Big_Dict.bin.
	 */
	private static String toFileName(String fileName) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("&lt;", "");
		map.put("&gt;", "");
		map.put("/", "");
		map.put("NULL", "");
		map.put(" ", "_");
		for (Map.Entry<String, String> pair : map.entrySet()) {
			fileName = fileName.replace(pair.getKey(), pair.getValue());
		}
		return "flashcards_" + fileName + ".bin";
	}

	/**
	 * Returns an empty object when the file is missing or its text fails to parse.
	 */
	public static JSONObject readJson(DictionaryInfo productUid, int kind) {
		String filePath = getFilePath(productUid, kind);
		File flashCardsFile = new File(filePath);

		JSONObject json;
		if (!flashCardsFile.exists()) {
			json = new JSONObject();
		} else {
			String string = FileHelper.readFile(flashCardsFile);
			try {
				json = new JSONObject(string);
			} catch (JSONException e) {
				e.printStackTrace();
				json = new JSONObject();
			}
		}

		return json;
	}

	public static void writeJson(JSONObject content, DictionaryInfo productUid, int kind) {
		final String filePath = getFilePath(productUid, kind);
		executor.execute(new WriteTask(content, filePath));
	}

	private static String getFilePath(DictionaryInfo productUid, int kind) {
		File dir = new File(LaunchApplication.getInstance().getFilesDir(), "flashcards");
		if (!dir.isDirectory()) {
			dir.mkdir();
		}
		String s = "cards_product_" + productUid.code + ".json";
		// The unavailable kind adds a prefix; for example, code abc gives
		// unavailable_cards_product_abc.json.
		if (kind == CardSetKind.unavailable) {
			s = "unavailable_" + s;
		}
		return new File(dir, s).getAbsolutePath();
	}

}
