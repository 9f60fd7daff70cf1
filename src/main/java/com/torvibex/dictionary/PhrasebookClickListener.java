/*
 * Goes up one level in the phrasebook fragment on a click, but only while its navigation history
 * still has a path.
 */
package com.torvibex.dictionary;

import android.view.View;

final class PhrasebookClickListener implements View.OnClickListener {
	final WordsFragmentPhrasebook fragment;

	PhrasebookClickListener(WordsFragmentPhrasebook wordsfragmentphrasebook) {
		fragment = wordsfragmentphrasebook;
	}

	@Override
	public final void onClick(View view) {
		if (fragment.navigationState.hasPath()) {
			fragment.navigateUp();
		}
	}
}
