/*
 * On a tap in the verb tables list, opens the group for a group item or loads the word item at
 * that position for anything else.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;
import com.evrivo.core.list.AdapterItemListener;
import com.evrivo.core.list.ItemListView;

final class VerbItemListener implements AdapterItemListener {
	final WordsFragmentVerbtabellen fragment;

	VerbItemListener(WordsFragmentVerbtabellen wordsfragmentverbtabellen) {
		fragment = wordsfragmentverbtabellen;
	}

	@Override
	public final void onItemClick(ItemListView itemlistview, int i) {
		WordItem worditem = (WordItem)itemlistview.getAdapter().getItem(i);
		if (worditem.isGroup())
			fragment.wordList.openGroup();
		else
			fragment.loadWordItem(i, false, true, false);
		// openWord runs for both kinds of item, after the group has been opened or the item
		// loaded.
		fragment.openWord(worditem, true);
	}
}
