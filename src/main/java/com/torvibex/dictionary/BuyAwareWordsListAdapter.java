/*
 * Search list adapter for the dictionary fragment that adds a "buy" action item in demo mode on
 * phones, and names the fragment as the receiver of item results.
 */
package com.torvibex.dictionary;

import com.quaridex.container.util.TabletUtils;
import com.torvibex.ActionBarActivity;
import com.evrivo.core.ResultListener;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.SearchList;
import com.evrivo.core.adapter.SearchListAdapter;

final class BuyAwareWordsListAdapter extends SearchListAdapter {

	final WordsFragmentDictionary fragment;

	BuyAwareWordsListAdapter(
			final WordsFragmentDictionary fragment,
			final ActionBarActivity activity,
			final Dictionary dictionary,
			final SearchList search,
			final DictionaryController controller) {
		super(activity, dictionary, search, controller);
		this.fragment = fragment;

		// Tablets get no buy row, and the check runs only at construction, so a later change of
		// demo mode does not add or remove it.
		if (LaunchApplication.isDemoMode() && !TabletUtils.isTablet()) {
			add(WordItem.createAction("buy"));
		}
	}

	@Override
	public final ResultListener getItemSource() {
		return this.fragment;
	}

}
