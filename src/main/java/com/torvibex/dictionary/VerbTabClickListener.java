package com.torvibex.dictionary;

import android.view.View;

/**
 * Opens panel 4 of the verb fragment on click.
 */
final class VerbTabClickListener implements View.OnClickListener {
	final WordsFragmentVerbtabellen fragment;

	VerbTabClickListener(WordsFragmentVerbtabellen wordsfragmentverbtabellen) {
		fragment = wordsfragmentverbtabellen;
	}

	@Override
	public final void onClick(View view) {
		fragment.openPanel(4);
	}
}
