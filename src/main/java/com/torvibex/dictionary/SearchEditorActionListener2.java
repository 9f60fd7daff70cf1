/*
 * Handles the keyboard's Go action in the search box: for headword search it looks up the text,
 * and for any other search type it only closes the keyboard.
 */
package com.torvibex.dictionary;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quaridex.container.util.NetworkUtils;
import com.evrivo.input.InputMode;

final class SearchEditorActionListener2 implements TextView.OnEditorActionListener {

	final WordsFragmentDictionary fragment;

	SearchEditorActionListener2(final WordsFragmentDictionary fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
		final String text = this.fragment.searchInput.getText().toString();
		// Empty text or any other action returns false, so the editor's default handling runs; Go
		// with text is consumed.
		if (!TextUtils.isEmpty(text)) {
			if (actionId == EditorInfo.IME_ACTION_GO) {
				if (this.fragment.searchType == InputMode.HEADWORD) {
					this.fragment.lookupQuery(text);
				} else {
					NetworkUtils.hideKeyboard(this.fragment.searchInput);
				}
				return true;
			}
		}
		return false;
	}

}
