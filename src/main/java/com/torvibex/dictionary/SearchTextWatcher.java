/*
 * Reacts to each finished edit of the search box by selecting a matching dictionary list,
 * rerunning the search, updating the clear button and hiding the word of the day on phones. Text
 * handled as a test-mode code stops all of this.
 */
package com.torvibex.dictionary;

import android.text.Editable;
import android.text.TextWatcher;

import com.quaridex.container.util.TabletUtils;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.Dictionary;

final class SearchTextWatcher implements TextWatcher {

	final WordsFragmentDictionary fragment;

	SearchTextWatcher(final WordsFragmentDictionary fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		final String text = s.toString();

		// The test-mode code opens its dialog instead of a search.
		if (!this.fragment.handleTestMode(text)) {
			final Dictionary dictionary = this.fragment.getDictionary();

			// When the trimmed text matches a word, the dictionary's selected list is made the
			// fragment's selection first, so the search below runs against it.
			if (text.trim().length() > 0 && dictionary.matchesWord(text.trim())) {
				this.fragment.selectDictionary(dictionary.getSelectedIndex());
			}

			// A non-null tag under this key is a one-shot flag: it is cleared here so only this
			// edit sees it, and passed to onSearchText as noSearch.
			final boolean noSearch = this.fragment.searchInput.getTag(2147483646) != null;
			if (noSearch) {
				this.fragment.searchInput.setTag(2147483646, null);
			}

			this.fragment.onSearchText(text, noSearch);

			this.fragment.updateClearButton(text);

			// The word of the day is hidden only on phones and only for brands that show it.
			if (BrandSpecs.getInstance().showsWordOfDay() && !TabletUtils.isTablet()) {
				this.fragment.hideWordOfDay();
			}
		}
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}

}
