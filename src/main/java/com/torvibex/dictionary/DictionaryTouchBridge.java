package com.torvibex.dictionary;

import android.view.MotionEvent;
import android.widget.ListView;

import com.quaridex.container.util.LanguageCodes;
import com.evrivo.core.Dictionary;

/**
 * Connects the alphabet index scroller to the fragment's dictionary and word list.
 */
final class DictionaryTouchBridge implements com.evrivo.core.IndexScrollCallback {

	final WordsFragmentDictionary fragment;
	final ListView listView;

	DictionaryTouchBridge(final WordsFragmentDictionary fragment, final ListView listView) {
		this.fragment = fragment;
		this.listView = listView;
	}

	@Override
	public final Dictionary getDictionary() {
		return fragment.getDictionary();
	}

	@Override
	public final void dispatchTouch(final MotionEvent event) {
		fragment.wordList.getListView().dispatchTouchEvent(event);
	}

	@Override
	public final void onIndexChanged() {
		final Dictionary dictionary = fragment.getDictionary();

		// Position is reset before searching so findPosition starts fresh.
		dictionary.resetPosition();
		final int pos = LanguageCodes.findPosition(dictionary, dictionary.getSelectedIndex(), null);
		// A negative result keeps the current selection.
		if (pos >= 0) {
			dictionary.setSelectedIndex(pos);
		}

		// The search is rerun only when the index selection changed.
		if (WordsFragmentDictionary.selectIndex(fragment, dictionary.getSelectedIndex())) {
			this.fragment.searchText((CharSequence) this.fragment.searchInput.getText().toString().trim());
		}
	}

}
