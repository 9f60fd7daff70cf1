/*
 * Lists the kinds of game an item can offer and turns a JSON array of names into these values. It
 * also narrows a list of them to those usable for a dictionary, then passes the result through
 * BrandSpecs filtering.
 */
package com.quaridex.container.catalog;

import android.app.Activity;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.games.SpellingWordLists;
import com.quaridex.container.gamedata.GameDictionary;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Type of the game provided by each game item
 */
public enum GameType
{
	PONS, SPELLING, HANGMAN, UNKNOWN;

	/** Hangman is not offered when both languages of a dictionary are in this list */
	public static final ArrayList<String> nonLatinLanguages;
	public static final ArrayList<String> latinLanguages;

	/**
	 * Codes come from DeviceInfo language constants; both lists are filled once when the enum
	 * class is initialised.
	 */
	static
	{
		nonLatinLanguages = new ArrayList<String>();
		nonLatinLanguages.add(DeviceInfo.Arabic.code);
		nonLatinLanguages.add(DeviceInfo.Chinese.code);
		nonLatinLanguages.add(DeviceInfo.Japanese.code);
		nonLatinLanguages.add(DeviceInfo.Korean.code);
		nonLatinLanguages.add(DeviceInfo.Hindi.code);
		nonLatinLanguages.add(DeviceInfo.Persian.code);
		nonLatinLanguages.add(DeviceInfo.Persian2.code);
		nonLatinLanguages.add(DeviceInfo.Thai.code);
		nonLatinLanguages.add(DeviceInfo.Vietnamese.code);
		nonLatinLanguages.add(DeviceInfo.Hebrew.code);
		nonLatinLanguages.add(DeviceInfo.Urdu.code);

		latinLanguages = new ArrayList<String>();
		latinLanguages.add(DeviceInfo.Russian.code);
		latinLanguages.add(DeviceInfo.English.code);
		latinLanguages.add(DeviceInfo.French.code);
		latinLanguages.add(DeviceInfo.Italian.code);
		latinLanguages.add(DeviceInfo.German.code);
		latinLanguages.add(DeviceInfo.Spanish.code);
		latinLanguages.add(DeviceInfo.Chinese.code);
	}

	public static List<GameType> filterAvailableGames(Activity context, DictionaryInfo from, List<GameType> types)
	{
		List<GameType> supported = new ArrayList<GameType>();
		// Types with no case below, such as UNKNOWN, are never added, while duplicate entries are
		// each checked and kept.
		for(GameType type : types)
		{
			switch(type)
			{
				case PONS:
					// PONS is offered only when GameDictionary.tryLoad succeeds for this
					// dictionary.
					if(GameDictionary.tryLoad(from)) supported.add(type);
					break;

				case HANGMAN:
					if(ActionLauncher.gamesEnabled() && LaunchApplication.getInstance().getSessionChecked(context).getSettings().isHangmanEnabled())
					{
						boolean nonLatinFrom = nonLatinLanguages.contains(from.langFrom);
						boolean nonLatinTo = nonLatinLanguages.contains(from.langTo);
						// Arabic to English stays allowed because only one side is listed, while
						// Japanese to Korean is dropped.
						boolean both_non_latin =  nonLatinFrom && nonLatinTo;
						if(!both_non_latin) supported.add(type);
					}
					break;

				case SPELLING:
					// Spelling depends on the word lists of LaunchApplication's current product
					// rather than on from.
					if(!SpellingWordLists.load(LaunchApplication.getCurrentProduct()).isEmpty()) supported.add(type);
					break;
			}
		}

		return BrandSpecs.getInstance().filterProducts(context, supported);
	}

	public static List<GameType> fromJsonArray(JSONArray games)
	{
		// A null array gives an empty immutable list.
		if(games == null) return Collections.emptyList();

		List<GameType> result = new ArrayList<GameType>(games.length());
		for(int k = 0; k < games.length(); ++k)
		{
			try
			{
				// Names are upper-cased with Locale.US, so "hangman" gives HANGMAN; a missing
				// entry becomes UNKNOWN, and any name outside the enum makes valueOf throw and is
				// skipped.
				result.add(valueOf(games.optString(k, UNKNOWN.toString()).toUpperCase(Locale.US)));
			}
			catch(IllegalArgumentException exc)
			{
				// Unsupported game
				continue;
			}
		}

		return result;
	}
}
