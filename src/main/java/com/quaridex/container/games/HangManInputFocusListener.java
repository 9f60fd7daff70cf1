/*
 * On a tap, toggles the soft keyboard and focuses the activity's inputText, so letters typed next
 * go to the guess field.
 */
package com.quaridex.container.games;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HangManInputFocusListener implements View.OnClickListener
	{
		/**
		 * Ссылка на главное activity
		 * игры.
		 */
		final HangManActivity activity;

		/**
		 * Основной конструктор.
		 * @param activity - главное activity игры.
		 */
		HangManInputFocusListener(HangManActivity activity)
			{
				this.activity = activity;	
			}

		@Override
		public final void onClick(View view)
		{
			InputMethodManager inputManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);			
			// Unlike HangManFocusListener, the hide flags leave out HIDE_IMPLICIT_ONLY; a keyboard
			// forced open still stays shown under HIDE_NOT_ALWAYS.
			inputManager.toggleSoftInput(
				InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_NOT_ALWAYS);
			this.activity.inputText.requestFocus();
		}	
	}
