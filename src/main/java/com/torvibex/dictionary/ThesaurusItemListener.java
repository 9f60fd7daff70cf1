/*
 * Handles taps in the thesaurus list. In headword input mode with a spelling-search adapter, a tap
 * copies the word into the search field and hides the keyboard instead of opening it. Otherwise a
 * group is prepared and then selected, with its expanded flag cleared while a path exists, and any
 * other item is opened and loaded at the tapped position.
 */
package com.torvibex.dictionary;

import com.quaridex.container.util.NetworkUtils;
import com.quaridex.container.util.ViewVisibility;
import com.evrivo.core.SearchMode;
import com.evrivo.core.WordItem;
import com.evrivo.core.list.AdapterItemListener;
import com.evrivo.core.list.ItemListView;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.input.InputMode;

final class ThesaurusItemListener implements AdapterItemListener {
	final WordsFragmentThesaurus fragment;

	ThesaurusItemListener(WordsFragmentThesaurus wordsfragmentthesaurus) {
		fragment = wordsfragmentthesaurus;
	}

	@Override
	public final void onItemClick(ItemListView itemlistview, int i) {
		// The adapter is read from the fragment's own wordList, not from the tapped list; it is
		// null when it is not a WordListAdapter, and then the spelling case is skipped.
		WordListAdapter adapter = (fragment.wordList.getAdapter() instanceof WordListAdapter)
				? (WordListAdapter) fragment.wordList.getAdapter()
				: null;
		WordItem worditem = (WordItem)itemlistview.getAdapter().getItem(i);
		if (worditem != null && fragment.searchType == InputMode.HEADWORD && adapter != null
				&& SearchMode.SpellingSearch.equals(adapter.getSearchKind())) {
			ViewVisibility.applyText(fragment.searchInput, worditem.getWord());
			NetworkUtils.hideKeyboard(fragment.searchInput);
			return;
		}

		if (worditem != null && worditem.isGroup()) {
			fragment.prepareItem(worditem);
			// The flag is cleared after prepareItem and before selectWord, so selectWord sees it
			// reset only while a path exists.
			if(fragment.navigationState.hasPath())
				worditem.setExpanded(false);
			fragment.selectWord(worditem);
		} else {
			// A null item also reaches this branch, since both checks above require a non-null
			// item.
			fragment.openWord(worditem, true);
			fragment.loadWordItem(i, false, true, false);
		}
	}
}
