package com.torvibex.dictionary;

import android.view.MotionEvent;
import android.widget.ListView;

import com.quaridex.container.util.LanguageCodes;
import com.evrivo.core.Dictionary;

/**
 * Connects the pen reader to the fragment's dictionary and word list: it passes taps on to the
 * list and follows a change of the pen reader's direction.
 */
final class DictionaryTouchBridge implements com.evrivo.core.DictionaryHost {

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
		fragment.wordList.getView().dispatchTouchEvent(event);
	}

	@Override
	public final void onDirectionChanged() {
		final Dictionary dictionary = fragment.getDictionary();

		// Position is reset before the list that has the typed text is looked for.
		dictionary.resetPosition();
		final int pos = LanguageCodes.detectList(dictionary, dictionary.getListIndex(), this.fragment.searchInput.getText().toString());
		// A negative result keeps the current selection.
		if (pos >= 0) {
			dictionary.selectList(pos);
		}

		// The search is rerun only when the direction could be selected.
		if (fragment.selectDictionary(dictionary.getListIndex())) {
			this.fragment.onSearchText((CharSequence) this.fragment.searchInput.getText().toString().trim());
		}
	}

}
