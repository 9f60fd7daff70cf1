package com.torvibex.dictionary;

import com.evrivo.core.WordItem;
import com.evrivo.core.list.AdapterItemListener;
import com.evrivo.core.list.ItemListView;

/**
 * Handles phrasebook row taps: group rows are expanded and other rows open the word.
 */
final class PhrasebookItemListener implements AdapterItemListener {
	final WordsFragmentPhrasebook fragment;

	PhrasebookItemListener(WordsFragmentPhrasebook wordsfragmentphrasebook) {
		fragment = wordsfragmentphrasebook;
	}

	@Override
	public final void onItemClick(ItemListView itemlistview, int i) {
		WordItem worditem = (WordItem)itemlistview.getAdapter().getItem(i);
		if (worditem.isGroup()) {
			// The item is prepared before its expanded flag is cleared, so that selectWord sees
			// the reset flag while a path exists.
			fragment.prepareItem(worditem);
			if(fragment.navigationState.hasPath())
				worditem.setExpanded(false);
				
			fragment.selectWord(worditem);
		} else {
			fragment.openWord(worditem, true);
			// The list position, not the word item, chooses what gets loaded.
			fragment.loadWordItem(i, false, true, false);
		}
	}
}
