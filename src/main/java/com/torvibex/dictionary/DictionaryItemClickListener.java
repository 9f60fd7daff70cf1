/*
 * Click handler bound to one product: after closing the keyboard, it either toggles the fragment's
 * search type for that product when voice is set, or builds a search-type helper from the list and
 * stores it in the fragment's viewHelper.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.NetworkUtils;

import java.util.LinkedList;

final class DictionaryItemClickListener implements View.OnClickListener {

	final WordsFragmentDictionary dictionary;
	final boolean voice;
	final DictionaryInfo word;
	final LinkedList list;

	DictionaryItemClickListener(
			final WordsFragmentDictionary dictionary,
			final boolean voice,
			final DictionaryInfo word,
			final LinkedList list) {
		this.dictionary = dictionary;
		this.voice = voice;
		this.word = word;
		this.list = list;
	}

	@Override
	public final void onClick(final View v) {
		NetworkUtils.hideKeyboard(dictionary.searchInput);
		if (this.voice) {
			dictionary.onSearchTypeToggle(this.word);
		} else {
			dictionary.viewHelper = dictionary.createSearchTypeHelper(this.list, this.word);
		}
	}

}
