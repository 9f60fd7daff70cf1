/*
 * Wraps a native dictionary engine that a subclass creates, and turns the words of one list in its
 * hierarchy into WordRecord objects. openEngine must succeed before the other methods are used,
 * because they dereference the engine; it also caches the per-entry variant count that
 * readVariants relies on. buildWords first enters the hierarchy by list indexes and then reads
 * each entry's variants. Category entries become plain WordRecords and other entries become
 * TranslatedWords. close releases the engine and clears the field, so the object can be opened
 * again.
 */
package com.quaridex.container.gamedata;

import android.util.Pair;

import com.quaridex.container.pons_games.game_settings.GameSettingsUtil;
import com.evrivo.core.BytesEncoder;
import com.evrivo.core.DeviceInfo;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.ArrayList;
import java.util.List;

public abstract class EngineBase
{
	/**
	 * Number of variant slots per entry, read from the native engine in openEngine; readVariants
	 * requests exactly this many.
	 */
	private int variantCount;
	protected JNIEngine engine = null;

	protected abstract JNIEngine createEngine(DeviceInfo langFrom,
			DeviceInfo langTo);

	private int toGlobalIndex(int index)
	{
		// Converts an index within the currently selected list into the engine-wide index that
		// getBlob and getHierarchy expect.
		return engine.nativeEngine.localIndex2GlobalIndex(engine.nativeEngine
				.getId(), index);
	}

	private static String bytesToString(byte[] arr)
	{
		StringBuilder str = new StringBuilder(arr.length);

		for (byte b : arr)
			str.append(Byte.toString(b));

		return str.toString();
	}

	public final List<Integer> getIndexes(WordRecord word)
	{
		return engine.getHierarchy(word.getGlobalIndex());
	}

	private Pair<List<String>, Boolean> readVariants(int index)
	{
		int numVariants = variantCount;
		List<String> variants = new ArrayList<String>(numVariants);

		int varIndex = 0;
		String data;

		while (varIndex < numVariants)
		{
			data = engine.getVariant(index, varIndex);
			if (data == null)
				data = "";

			variants.add(data);
			varIndex++;
		}

		// Drops trailing empty variants so that the last one left is the lock slot. For ["cat",
		// "noun", "locked", "", ""] three items remain, then "locked" is removed and isLocked is
		// true.
		while (!variants.isEmpty() && variants.get(variants.size() - 1).length() == 0)
			variants.remove(variants.size() - 1);

		boolean isLocked = false;

		// the last non-empty variant carries the lock flag
		int varCount = variants.size();
		if (varCount > 0)
		{
			data = variants.get(varCount - 1);
			variants.remove(varCount - 1);

			isLocked = data.equalsIgnoreCase("locked");
		}

		Pair<List<String>, Boolean> result = new Pair(variants,
				Boolean.valueOf(isLocked));
		return result;
	}

	public final List<WordRecord> buildWords(List<Integer> indexes)
	{
		List<WordRecord> list = null;
		if (this.engine != null)
		{
			// Clears the selection with -1 so the path in indexes is entered from the top. A
			// negative index, or a nonzero result from selectList, makes the method return null.
			this.engine.selectList(-1);
			for (Integer i : indexes)
			{
				int j = i.intValue();
				if ((j >= 0) && (this.engine.selectList(j) != 0))
				{
					j = -1;
				}

				// every level of the path has to be entered
				if (j < 0)
				{
					return null;
				}
			}

			int max = this.engine.getWordCount();
			list = new ArrayList(max);
			for (int i = 0; i < max; i++)
			{
				if (this.engine.isCategory(i))
				{
					Pair<List<String>, Boolean> pair = readVariants(i);
					String word = "";
					if (pair.first.size() > 0)
					{
						word = (String) pair.first.get(0);
					}
					list.add(new WordRecord(word, (Boolean) pair.second,
							toGlobalIndex(i), BytesEncoder.encode(this.engine
									.getBlob(toGlobalIndex(i))),
							GameSettingsUtil.hierarchyToString(this.engine
									.getHierarchy(toGlobalIndex(i)))));
				} else
				{
					Pair<List<String>, Boolean> pair = readVariants(i);
					String word = "";
					String partOfSpeech = "";
					String example = "";
					if (pair.first.size() > 0)
					{
						word = (String) pair.first.get(0);
						// Word, part of speech and example are taken from the front in that order;
						// whatever remains becomes the translation list.
						pair.first.remove(0);
					}
					if (pair.first.size() > 0)
					{
						partOfSpeech = (String) pair.first.get(0);
						pair.first.remove(0);
					}
					if (pair.first.size() > 0)
					{
						example = (String) pair.first.get(0);
						pair.first.remove(0);
					}
					list.add(new TranslatedWord(word,
							((Boolean) pair.second).booleanValue(), pair.first,
							partOfSpeech, example, toGlobalIndex(i),
							bytesToString(this.engine.getBlob(toGlobalIndex(i))),
							GameSettingsUtil.hierarchyToString(this.engine
									.getHierarchy(toGlobalIndex(i)))));
				}
			}
		}

		return list;
	}

	public final byte[] getBlob(WordRecord word)
	{
		return engine.getBlob(word.getGlobalIndex());
	}

	public final boolean openEngine(DeviceInfo langFrom, DeviceInfo langTo)
	{
		// Repeated calls while an engine is open return true without creating another engine.
		if (engine == null)
		{
			engine = createEngine(langFrom, langTo);
			if (engine != null)
			{
				engine.setDirection(0);
				variantCount = engine.nativeEngine
						.getRealNumberOfVariants(engine.nativeEngine.getId());
				return true;
			} else
			{
				return false;
			}
		} else
			return true;
	}

	public final void close()
	{
		if (engine != null)
		{
			engine.close();
			engine = null;
		}
	}

	public final JNIEngine getEngine()
	{
		return engine;
	}
}
