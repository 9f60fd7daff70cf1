/*
 * Supplies game words for one language, taken either from a catalog dictionary engine or from the
 * shared game-data engine. For the spell game, pickWords draws words at random from stored
 * spelling statistics. Otherwise it draws a requested number of words from each group list, with
 * chances weighted by those statistics. The engine's list selection is shared state that
 * findWordIndex, loadWeights and pickWords all change. release closes only an engine that this
 * object opened itself.
 */
package com.quaridex.container.gamedata;

import android.content.Context;
import android.util.Pair;

import com.quaridex.container.AvailabilityStatus;
import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.evrivo_games.EvrivoGames;
import com.quaridex.container.spell_game.SpellWord;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DeviceInfo;
import com.evrivo.core.DictionaryLoader;
import com.evrivo.core.WordItem;
import com.evrivo.core.persistent.DifficultWordsDatabase;
import com.evrivo.core.persistent.FavoritesDatabase;
import com.evrivo.core.persistent.SpellStatisticsStore;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.ArrayList;
import java.util.Iterator;

public final class WordSource
{
	private JNIEngine engine;
	private String language;
	private boolean useGameData;

	public WordSource(String lang, Context context, boolean useGames)
	{
		this.language = lang;
		this.engine = createEngine(context, lang, useGames);
		this.useGameData = useGames;
	}

	// Maps a position in the weighted range onto a word index: weighted words
	// occupy a span equal to their weight, all other words a span of one.
	private static int pickWeightedIndex(int basePosition, float randomWeight,
			ArrayList<Pair<Integer, Float>> weights)
	{
		while (true)
		{
			ArrayList includedIndices = new ArrayList();

			Iterator wordIndicesConsidered = weights.iterator();

			Pair currentIndex;
			while (wordIndicesConsidered.hasNext())
			{
				currentIndex = (Pair) wordIndicesConsidered.next();
				if (basePosition <= ((Integer) currentIndex.first)
						.intValue())
				{
					includedIndices.add(currentIndex);
				}
			}

			if (includedIndices.size() == 0)
			{
				break;
			}

			// Example with weights [(2, 3.0)]: a value of 1.5 lies before index 2 and gives 1, and
			// 3.5 lies inside the span from 2 to 5 and gives 2. A value of 6.0 passes that span,
			// so the search restarts after index 2 with 6.0 - 3.0 = 3.0, finds no more weights and
			// gives 3.
			if (randomWeight < ((Integer) ((Pair) includedIndices.get(0)).first)
					.intValue())
			{
				return (int) randomWeight;
			}

			int first = (Integer) ((Pair) includedIndices.get(0)).first;
			float span = ((Float) ((Pair) includedIndices.get(0)).second)
					.floatValue();

			if (randomWeight > first && randomWeight < first + span)
			{
				return first;
			}

			basePosition = first + 1;

			randomWeight -= span;
		}
		return (int) randomWeight;
	}

	private static JNIEngine createEngine(Context context, String language,
			boolean isGame)
	{
		JNIEngine engine = null;
		if (!isGame)
		{
			try
			{
				DictionaryInfo pair = LaunchApplication.getCurrentProduct();
				CatalogItem dictionaryGame = DictionaryInfo.findGameByName(pair,
						language);

				if (dictionaryGame != null)
				{
					String path;
					// Bundled dictionaries are opened by their asset file name; otherwise the path
					// recorded for the download request is used.
					if (DictionaryDownloadManager.getInstance().getBaseState(
							pair, dictionaryGame) == AvailabilityStatus.ASSETS)
					{
						path = dictionaryGame.getFileName();
					} else
					{
						path = DictionaryDownloadManager.getInstance()
								.getRequestStatus(dictionaryGame).path;
					}

					engine = new JNIEngine();
					if (!DictionaryLoader.openFile(context, path, engine,
							dictionaryGame))
					{
						engine = null;
					}
				}
				engine.setDirection(0);
				engine.setController(LaunchApplication.getInstance()
						.getOrCreateSession());
			} catch (Exception ex)
			{
				// any failure, including a missing dictionary, yields no engine
				engine = null;
			}
		} else
		{
			// Reuses the engine that the game dictionary already opened for this language instead
			// of loading a second copy.
			if (EvrivoGames.getDictionary(language).getEngine() != null)
			{
				engine = EvrivoGames.getDictionary(language).getEngine();
				engine.setDirection(0);
			}
		}

		return engine;
	}

	private ArrayList<Pair<Integer, Float>> loadWeights(Context context, int group)
	{
		ArrayList weights = new ArrayList();

		SpellStatisticsStore stats = new SpellStatisticsStore(context).open();

		FavoritesDatabase favorites = ((FavoritesDatabase) new FavoritesDatabase(
				context.getApplicationContext()).open());

		DifficultWordsDatabase difficult = ((DifficultWordsDatabase) new DifficultWordsDatabase(
				context.getApplicationContext()).open());

		Dictionary dict = EvrivoGames.getDictionary(this.language);

		// Selecting the group list fixes the global index range of its words. Statistics are read
		// for that inclusive range, so a first index of 100 with 50 words covers 100 to 149.
		this.engine.selectList(group);
		this.engine.getVariant(0, 0);
		int firstWord = this.engine.getFirstGlobalIndex();
		int lastWord = firstWord + this.engine.getWordCount() - 1;

		try
		{
			// The stores are closed in the finally block even when reading or weighing a row
			// throws.
			stats.forEachInRange(new WeightCollector(this, favorites, dict,
					difficult, weights), firstWord, lastWord);
		} finally
		{
			stats.close();
			favorites.close();
			difficult.close();
		}
		return weights;
	}

	public static String stripBullets(String text)
	{
		// Only these two bullet characters are removed, and neither is special in a regular
		// expression.
		return text.replaceAll("•", "").replaceAll("·", "");
	}

	public final int findWordIndex(String needle)
	{
		int localIndex = -1;
		// Tries lists 0, 1 and 2 in turn, each entered after selectList(-1). It returns the
		// engine's current index for the first entry whose first variant compares equal to the
		// needle.
		for (int searchMode = 0; searchMode < 3; searchMode++)
		{
			this.engine.selectList(-1);
			this.engine.selectList(searchMode);

			for (int i = 0; i < this.engine.getWordCount(); i++)
			{
				boolean found = false;
				if (this.language.equals(DeviceInfo.German.languageCode))
				{
					if (this.engine.compareStrict(this.engine.getVariant(i, 0), needle) == 0)
					{
						found = true;
					}
				} else if (this.engine.compare(this.engine.getVariant(i, 0), needle) == 0)
				{
					found = true;
				}

				if (found)
				{
					localIndex = this.engine.getCurrentIndex();
					break;
				}
			}
			if (localIndex != -1)
			{
				return localIndex;
			}
		}

		return localIndex;
	}

	public final ArrayList<Pair<String, Integer>> pickWords(Context context,
			ArrayList<Integer> groups, boolean isSpellGame)
	{
		ArrayList words = new ArrayList();

		if (isSpellGame)
		{
			SpellStatisticsStore statStore = new SpellStatisticsStore(context).open();

			ArrayList stats = new ArrayList();
			stats = statStore.getStatistics(isSpellGame);
			ArrayList tried = new ArrayList();
			// Draws random statistic entries until enough distinct words are found. This stops
			// once every entry has been drawn, even if too few words could be found.
			while (words.size() < groups.get(0).intValue() && tried.size() < stats.size())
			{
				// tried only records which entries have been drawn. An entry can be drawn again,
				// but the loop ends once every index has been recorded.
				int statIndex = (int) (Math.random() * stats.size());
				if (!tried.contains(Integer.valueOf(statIndex)))
				{
					tried.add(Integer.valueOf(statIndex));
				}
				String wordText = ((SpellWord) stats.get(statIndex)).word;
				int pIndex;
				// Chinese words skip the lookup and are kept with index -1; words in other
				// languages are dropped when none of the lists contains them.
				if (this.language.equals(DeviceInfo.Chinese.languageCode))
				{
					pIndex = -1;
				} else
				{
					pIndex = findWordIndex(wordText.toLowerCase());
				}

				// Pair equality compares both the text and the index, so a word drawn twice is
				// added only once.
				if (((pIndex == -1) && (!this.language
						.equals(DeviceInfo.Chinese.languageCode)))
						|| (words.contains(new Pair(wordText,
								Integer.valueOf(pIndex)))))
				{
					continue;
				}
				words.add(new Pair(wordText, Integer.valueOf(pIndex)));
			}

			statStore.close();
		} else
		{
			Dictionary dict = EvrivoGames.getDictionary(this.language);
			WordItem wordItem = null;
			// Reset per group, so each group's range includes only its own weights.
			float randomMax = 0.0F;

			for (int group = 0; group < groups.size(); group++)
			{
				// loadWeights also selects this list, so a single group still reads from list 0.
				if (groups.size() > 1)
				{

					this.engine.selectList(group);
				}
				int eCount = 0;
				// For Chinese, draws range over the whole dictionary's word count and words are
				// looked up through it; other languages use the selected list.
				if (DeviceInfo.fromCode(this.language) == DeviceInfo.Chinese)
				{
					eCount = dict.getWordCount();
				} else
				{
					eCount = this.engine.getWordCount();
				}

				ArrayList groupWords = new ArrayList();

				ArrayList<Pair<Integer, Float>> weights = loadWeights(context, group);
				randomMax = 0.0F;

				for (Iterator weight = weights.iterator(); weight.hasNext();)
				{
					Pair pair = (Pair) weight.next();
					randomMax += ((Float) pair.second).floatValue();
				}

				// Each weighted word replaces its span of one with its weight: 100 words, two of
				// them weighted 3.0 and 0.5, give 98 + 3.5 = 101.5.
				float groupMax = eCount - weights.size() + randomMax;

				while (groupWords.size() < groups.get(group).intValue())
				{
					int index = pickWeightedIndex(0,
							(float) (groupMax * Math.random()), weights);

					String word = null;
					int wordIndex = -1;
					if (DeviceInfo.fromCode(this.language) != DeviceInfo.Chinese)
					{
						word = this.engine.getVariant(index, 0);
						wordIndex = this.engine.getCurrentIndex();
					} else
					{
						wordItem = dict.findWord(null, index, false, true);
						if (wordItem != null)
						{
							word = BrandSpecs.getInstance().getWordText(wordItem);
							wordIndex = wordItem.getGlobalIndex();
						}
					}
					// Draws with no word, with index -1, or that repeat a word are skipped, so the
					// loop runs until the group has its requested number of distinct words.
					if (word != null)
					{
						String strippedWord = stripBullets(word);
						if ((wordIndex != -1)
								&& (!groupWords.contains(new Pair(strippedWord,
										Integer.valueOf(wordIndex)))))
						{
							groupWords.add(new Pair(strippedWord,
									Integer.valueOf(wordIndex)));
						}
					}
				}
				// Clears the selection so the next group, and later callers, start again from -1.
				this.engine.selectList(-1);

				words.addAll(groupWords);
			}
		}

		return words;
	}

	public final void release()
	{
		if ((this.engine != null) && (!this.useGameData))
			this.engine.close();
	}

	public final boolean hasWord(WordItem pWord)
	{
		// Game-data sources accept any word; otherwise the word must be found in one of lists 0 to
		// 2.
		return (this.useGameData) || (findWordIndex(pWord.getWord()) >= 0);
	}

	public final JNIEngine getEngine()
	{
		return this.engine;
	}

	public final String getLanguage()
	{
		return this.language;
	}
}
