/*
 * On the first click, closes the word-of-the-day view and shows the word list; itemOpened keeps
 * later clicks from doing anything.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.quaridex.container.R;
import com.quaridex.container.util.TabletUtils;

final class WordOfDayClickListener implements View.OnClickListener {

	final WordsFragmentDictionary fragment;

	WordOfDayClickListener(final WordsFragmentDictionary fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		if (!this.fragment.itemOpened) {
			// On tablets the header sits in the translation fragment's current page and is hidden
			// there; on phones the fragment's own layout swaps word_day_lay for list_of_words.
			if (TabletUtils.isTablet()) {
				fragment.hideWordOfDay();
				((TranslationSwipeFragment) ((WordsActivity) fragment.getActivity()).translationFragment).pagerHelper.getCurrentPage().switcherLayout
						.findViewById(R.id.header_word_of_day).setVisibility(View.GONE);
			} else {
				final WordsFragmentDictionary hack = fragment;
				hack.rootView.findViewById(R.id.list_of_words).setVisibility(View.VISIBLE);
				hack.rootView.findViewById(R.id.word_day_lay).setVisibility(View.GONE);
			}
			this.fragment.itemOpened = true;
		}
	}

}
