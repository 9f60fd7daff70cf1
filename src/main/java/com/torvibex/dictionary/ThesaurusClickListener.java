/*
 * On a click, while the thesaurus history has a path, goes up one level and then refreshes the
 * back state.
 */
package com.torvibex.dictionary;

import android.view.View;

final class ThesaurusClickListener implements View.OnClickListener {
	final WordsFragmentThesaurus fragment;

	ThesaurusClickListener(WordsFragmentThesaurus wordsfragmentthesaurus) {
		fragment = wordsfragmentthesaurus;
	}

	@Override
	public final void onClick(View view) {
		if (fragment.navigationState.hasPath()) {
			fragment.navigateUp();
			fragment.refreshBackState();
		}
	}
}
