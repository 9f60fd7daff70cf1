/*
 * Turns each spelling statistic row into an (id, weight) pair and appends it to a shared list, so
 * words answered wrongly more often get larger weights.
 */
package com.quaridex.container.gamedata;

import android.util.Pair;

import com.quaridex.container.spell_game.SpellWord;
import com.evrivo.core.Dictionary;
import com.evrivo.core.persistent.DifficultWordsDatabase;
import com.evrivo.core.persistent.FavoritesDatabase;
import com.evrivo.core.persistent.SpellRowCallback;

import java.util.ArrayList;

final class WeightCollector implements SpellRowCallback
{
	final WordSource owner;

	final FavoritesDatabase ignoredWords;
	final Dictionary dictionary;
	final DifficultWordsDatabase difficultWords;
	final ArrayList weights;

	WeightCollector(WordSource source, FavoritesDatabase ignored,
			Dictionary dict, DifficultWordsDatabase difficult, ArrayList weightList)
	{
		this.owner = source;
		this.ignoredWords = ignored;
		this.dictionary = dict;
		this.difficultWords = difficult;
		this.weights = weightList;
	}

	@Override
	public final void accept(SpellWord stats)
	{
		// Unplayed words weigh 1; otherwise the base runs from 0.1 when every answer was correct
		// to 3.7 when every answer was wrong. Six correct and one wrong give 1 - 0.9 * 3 / 7,
		// about 0.61.
		float weight = stats.countCorrect + stats.countWrong == 0 ? 1.0F
				: (float) (1 - 0.90 * (stats.countCorrect - 3 * stats.countWrong)
						/ (stats.countCorrect + stats.countWrong));

		int multiplier = 1;
		if (ignoredWords.contains(dictionary.findWord(stats.word, -1, false, false)))
		{
			multiplier *= 25;
		}

		// Applied after the first check, so a word in both sets gets 25 + 14 = 39 and a word only
		// in this set gets 15.
		if (difficultWords.contains(dictionary.findWord(stats.word, -1, false, false)))
		{
			multiplier += 14;
		}

		weight *= multiplier;

		weights.add(new Pair(Integer.valueOf(stats.id), Float.valueOf(weight)));
	}
}
