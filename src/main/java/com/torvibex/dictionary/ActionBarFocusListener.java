/*
 * Swaps the action bar background with focus: the edit_interactive drawable while the watched view
 * has focus, and a plain action_bar_background colour once it loses it.
 */
package com.torvibex.dictionary;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.quaridex.container.R;

final class ActionBarFocusListener implements View.OnFocusChangeListener {

	final WordsFragmentDictionary fragment;

	ActionBarFocusListener(final WordsFragmentDictionary fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {
		// The fragment's activity must have a support action bar, since getSupportActionBar() is
		// used without a null check.
		if (hasFocus) {
			this.fragment.activity.getSupportActionBar().setBackgroundDrawable(this.fragment.getResources().getDrawable(R.drawable.edit_interactive));
		} else {
			this.fragment.activity.getSupportActionBar().setBackgroundDrawable(
					new ColorDrawable(this.fragment.getResources().getColor(R.color.action_bar_background)));
		}
	}

}
