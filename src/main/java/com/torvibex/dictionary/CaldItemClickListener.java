/*
 * Handles taps on the CALD word list, choosing among four actions by the tapped item. In a
 * spelling-suggestion list during full-text or headword search, the headword is put into the
 * search box and the keyboard closed. A folder is prepared and resolved, and any other item is
 * opened and loaded at its position.
 */
package com.torvibex.dictionary;

import com.quaridex.container.util.NetworkUtils;
import com.quaridex.container.util.ViewVisibility;
import com.evrivo.core.SearchMode;
import com.evrivo.core.SearchResult;
import com.evrivo.core.WordItem;
import com.evrivo.core.list.AdapterItemListener;
import com.evrivo.core.list.ItemListView;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.input.InputMode;

import java.util.EnumSet;

final class CaldItemClickListener implements AdapterItemListener {

	final WordsFragmentCald cald;

	CaldItemClickListener(final WordsFragmentCald cald) {
		this.cald = cald;
	}

	@Override
	public final void onItemClick(final ItemListView lv, final int position) {
		WordListAdapter adapter = null;
		if (cald.wordList.getAdapter() instanceof WordListAdapter) {
			adapter = (WordListAdapter) cald.wordList.getAdapter();
		}
		// The item comes from the tapped view's adapter, while the spelling check reads
		// cald.wordList's adapter; if that is not a WordListAdapter, adapter stays null and the
		// first branch is skipped.
		final WordItem wi = (WordItem) lv.getAdapter().getItem(position);

		if (wi != null && adapter != null && SearchMode.SpellingSearch.equals(adapter.getSearchKind())
				&& EnumSet.of(InputMode.FULLTEXT, InputMode.HEADWORD).contains(cald.searchType)) {
			ViewVisibility.applyText(cald.searchInput, wi.getHeadword());
			NetworkUtils.hideKeyboard(cald.searchInput);
		} else if (wi != null && wi.isFolder()) {
			cald.prepareItem(wi);
			// While a folder is open the folder is reset to collapsed before opening.
			if (cald.history.hasPath()) {
				wi.setExpanded(false);
			}
			cald.resolveWordItem(wi, 0);
		} else if (wi != null && wi.hasSearchResult()) {
			// Apart from clearing the item's search result first, this branch does the same as the
			// final one.
			wi.setSearchResult((SearchResult) null);
			cald.openWord(wi, true);
			cald.loadWordItem(position, false, true, false);
		} else {
			// wi may be null here; openWord receives it as is.
			cald.openWord(wi, true);
			cald.loadWordItem(position, false, true, false);
		}
	}

}
