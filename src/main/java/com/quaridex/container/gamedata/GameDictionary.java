/*
 * Opens the game-data engine for a language pair by scanning the engine files bundled under the
 * "games" assets folder. A static map from language pair to file name, together with a saved scan
 * position, lets later requests skip files that were already inspected. Both maps are shared by
 * every instance. open tries the requested direction first and the reverse direction second, and
 * returns null when neither engine can be created.
 */
package com.quaridex.container.gamedata;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.AssetUtils;
import com.quaridex.container.util.LanguageCodes;
import com.quaridex.container.util.PackagePaths;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.DeviceInfo;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.Map;
import java.util.TreeMap;

public final class GameDictionary extends EngineBase
{
	/**
	 * Gets an entry for every file scanned, whether it matches or not, so a later request for any
	 * of those pairs loads its file directly.
	 */
	private static Map<LanguagePairKey, String> engineNames = new TreeMap<LanguagePairKey, String>();

	private static Map<String, Integer> lastIndexByGame = new TreeMap<String, Integer>();

	public static GameDictionary open(String langFrom, String langTo)
	{
		GameDictionary dict = new GameDictionary();

		boolean opened = false;
		try
		{
			DeviceInfo deviceFrom = DeviceInfo.fromCode(langFrom);
			DeviceInfo deviceTo = DeviceInfo.fromCode(langTo);
			// openEngine leaves the engine null when it fails, so the second call really does
			// retry with the languages swapped.
			opened = dict.openEngine(deviceFrom, deviceTo)
					|| dict.openEngine(deviceTo, deviceFrom);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}

		if (!opened)
		{
			dict.close();
			dict = null;
		}

		return dict;
	}

	private String currentFile;

	private static JNIEngine loadEngineFile(Context context, String fileName)
	{
		JNIEngine eng = null;

		try
		{
			AssetFileDescriptor fd = context.getAssets().openFd(
					"games/" + fileName);
			eng = new JNIEngine();
			// The engine reads from inside the APK, starting at the asset's offset within it.
			eng.open(PackagePaths.getApkPath(context), fd.getStartOffset(), 0L);
			fd.close();
		} catch (Exception ex)
		{
			ex.printStackTrace();
			eng = null;
		}

		return eng;
	}

	@Override
	protected final JNIEngine createEngine(DeviceInfo langFrom, DeviceInfo langTo)
	{
		LaunchApplication app = LaunchApplication.getInstance();
		LanguagePairKey keyword = new LanguagePairKey("games", langFrom,
				langTo);

		JNIEngine eng = null;

		if (!engineNames.containsKey(keyword))
		{
			String[] games = AssetUtils.listAssets(app, "games");
			int index = 0;

			int numGames = games.length;
			int lastIndex = 0;

			// Example: with files a, b and c and a saved position of 0, a request for en-fr whose
			// match is b checks a, records it and closes it. It then keeps b and stores position
			// 2, so a later uncached request starts at c.
			if (lastIndexByGame.containsKey("games"))
				lastIndex = lastIndexByGame.get("games");

			// files before the saved position were already scanned and cached
			index = lastIndex;

			while (index < numGames)
			{
				currentFile = games[index];
				eng = loadEngineFile(app, currentFile);
				if (eng != null)
				{
					int engineLangFrom = LanguageCodes.toLanguageId(eng.getListInfo(0)
							.getSourceLanguage());
					int engineLangTo = LanguageCodes.toLanguageId(eng.getListInfo(0)
							.getTargetLanguage());
					if ((engineLangFrom != langFrom.languageId)
							|| (engineLangTo != langTo.languageId))
					{
						eng.close();
						eng = null;
					}
					engineNames.put(new LanguagePairKey("games",
							engineLangFrom, engineLangTo), currentFile);
				}
				if (eng != null)
				{
					index++;
					break;
				}

				index++;
			}

			lastIndex = index;
			// When no file matches, the stored position is the file count, so later uncached
			// requests scan nothing and return null.
			if (lastIndex >= numGames)
			{
				lastIndex = numGames;
			}
			lastIndexByGame.put("games", lastIndex);
		} else
		{
			currentFile = engineNames.get(keyword);
			eng = loadEngineFile(app, currentFile);
		}

		return eng;
	}

	public final String getCurrentFile()
	{
		return currentFile;
	}

	public static boolean tryLoad(DictionaryInfo pair)
	{
		boolean loaded = false;
		if (pair != null)
		{
			GameDictionary dict = open(pair.langFrom, pair.langTo);
			if (dict != null)
			{
				dict.close();
				loaded = true;
			}
		}

		return loaded;
	}
}
