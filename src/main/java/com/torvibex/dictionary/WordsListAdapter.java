/*
 * Search list adapter for the dictionary fragment built from a plain List; unlike
 * BuyAwareWordsListAdapter it adds no buy item, and it names the fragment as the receiver of item
 * results.
 */
package com.torvibex.dictionary;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.ResultListener;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.adapter.SearchListAdapter;

import java.util.List;

final class WordsListAdapter extends SearchListAdapter {

	final WordsFragmentDictionary fragment;

	WordsListAdapter(
			final WordsFragmentDictionary fragment,
			final ActionBarActivity activity,
			final Dictionary dictionary,
			final List search,
			final DictionaryController controller) {
		super(activity, dictionary, search, controller);
		this.fragment = fragment;
	}

	@Override
	public final ResultListener getItemSource() {
		return this.fragment;
	}

}
