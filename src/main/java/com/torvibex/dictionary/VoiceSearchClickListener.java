/*
 * Search-method button handler: after closing the keyboard, it either selects voice search
 * directly or opens a helper listing the fragment's available search types.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.quaridex.container.util.NetworkUtils;
import com.evrivo.input.InputMode;

import java.util.Collection;
import java.util.LinkedList;

final class VoiceSearchClickListener implements View.OnClickListener {

	final WordsFragmentDictionary fragment;
	final boolean voice;
	final Collection collection;

	VoiceSearchClickListener(
			final WordsFragmentDictionary fragment,
			final boolean voice,
			final Collection collection) {
		this.fragment = fragment;
		this.voice = voice;
		this.collection = collection;
	}

	@Override
	public final void onClick(final View v) {
		NetworkUtils.hideKeyboard(fragment.searchInput);
		if (voice) {
			fragment.onSearchModeSelected(InputMode.VOICE, null, this.collection);
		} else {
			fragment.viewHelper = fragment.createMethodHelper(
					new LinkedList<InputMode>(fragment.availableSearchTypes), collection);
		}
	}

}
