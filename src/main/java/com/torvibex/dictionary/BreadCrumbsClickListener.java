/*
 * Each tap on the bread crumbs sends KEYCODE_BACK to the fragment's own onKeyDown. This reuses the
 * fragment's back handling rather than the activity's.
 */
package com.torvibex.dictionary;

import android.view.KeyEvent;
import android.view.View;

/**
 * The bread crumbs go one folder back, as the Back key does.
 */
final class BreadCrumbsClickListener implements View.OnClickListener {
	final WordsFragmentCald fragment;

	BreadCrumbsClickListener(WordsFragmentCald fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.onKeyDown(KeyEvent.KEYCODE_BACK);
	}
}
