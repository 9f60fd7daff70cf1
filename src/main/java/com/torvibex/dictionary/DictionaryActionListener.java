/*
 * Binds a chosen search mode to a fixed product and collection: when an item is picked, the
 * fragment's onSearchModeSelected gets the InputMode together with the word and collection
 * captured at construction.
 */
package com.torvibex.dictionary;

import com.quaridex.container.catalog.DictionaryInfo;
import com.evrivo.input.InputMode;

import java.util.Collection;

final class DictionaryActionListener implements TramItemSelectListener {

	final WordsFragmentDictionary dictionary;
	final DictionaryInfo word;
	final Collection collection;

	DictionaryActionListener(
			final WordsFragmentDictionary dictionary,
			final DictionaryInfo word,
			final Collection collection) {
		this.dictionary = dictionary;
		this.word = word;
		this.collection = collection;
	}

	@Override
	public final void onItemChosen(final InputMode inputMode) {
		this.dictionary.onSearchModeSelected(inputMode, this.word, this.collection);
	}

}
