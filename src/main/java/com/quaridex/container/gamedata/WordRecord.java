/*
 * Holds one entry read from a game engine: its text, lock state, engine-wide index, transcription
 * and hint. toJson reopens the game dictionary for the given pair to export the entry's hierarchy
 * and its encoded blob.
 */
package com.quaridex.container.gamedata;

import com.evrivo.core.BytesEncoder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordRecord
{
	private String text;
	private int globalIndex;
	private Boolean locked;

	private String transcription;
	private String hint;

	public WordRecord(String text, Boolean locked, int globalIndex, String transcription, String hint)
	{
		this.text = text;
		this.locked = locked;
		this.globalIndex = globalIndex;
		this.transcription = transcription;
		this.hint = hint;
	}

	public final String getText()
	{
		return text;
	}

	private static JSONObject buildJson(WordRecord word, String langFrom, String langTo)
	{
		// A new dictionary is opened on each call and closed in the finally block; if it cannot be
		// opened, the result is an empty JSON object.
		GameDictionary dict = GameDictionary.open(langFrom, langTo);
		JSONObject json = new JSONObject();
		if (dict != null)
		{
			List<Integer> indexes = dict.getIndexes(word);
			try
			{
				json.put("globalindex", word.globalIndex);
				json.put("ierarhy", new JSONArray(indexes));
				json.put("Blob", BytesEncoder.encode(dict.getBlob(word)));
				// Entries with translations are written under "word" and "wordtranslates";
				// category entries are written only under "name".
				if (word.hasTranslations())
				{
					json.put("word", word.text);
					json.put("wordtranslates",
							new JSONArray(((TranslatedWord) word).getTranslates()));
				}
				else
				{
					json.put("name", word.text);
				}

			} catch (JSONException e)
			{
				e.printStackTrace();
			} finally
			{
				dict.close();
			}
		}
		return json;
	}

	public final JSONObject toJson(String langFrom, String langTo)
	{
		return buildJson(this, langFrom, langTo);
	}

	public final boolean isLocked()
	{
		return locked;
	}

	public final int getGlobalIndex()
	{
		return globalIndex;
	}

	public boolean hasTranslations()
	{
		return false;
	}
}
