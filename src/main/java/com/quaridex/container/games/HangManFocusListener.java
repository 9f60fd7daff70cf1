/*
 * On a tap, toggles the soft keyboard and moves focus to the activity's inputText so typed letters
 * reach that field and its watcher.
 */
package com.quaridex.container.games;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HangManFocusListener implements View.OnClickListener
	{
		/**
		 * Ссылка на activity ввода.
		 */
		final HangManActivity activity;

		/**
		 * Основной конструктор.
		 * @param activity - HangManActivity;
		 */
		HangManFocusListener(HangManActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public final void onClick(View view)
		{
			InputMethodManager inputManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);			
			// Under these flags, a keyboard shown with SHOW_FORCED is not hidden by
			// HIDE_NOT_ALWAYS, so a later tap keeps it open.
			inputManager.toggleSoftInput(
				InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
			this.activity.inputText.requestFocus();		
		}		
	}
