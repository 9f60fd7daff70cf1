package com.torvibex.dictionary;

import android.view.View;

/**
 * A click on the breadcrumbs goes up one level, as the back key (code 4) does.
 */
final class VerbTabClickListener implements View.OnClickListener {
	final WordsFragmentVerbtabellen fragment;

	VerbTabClickListener(WordsFragmentVerbtabellen wordsfragmentverbtabellen) {
		fragment = wordsfragmentverbtabellen;
	}

	@Override
	public final void onClick(View view) {
		fragment.onKeyDown(4);
	}
}
