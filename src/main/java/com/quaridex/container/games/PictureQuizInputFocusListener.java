/*
 * On a tap, opens the soft keyboard and focuses the answer field passed in at construction. The
 * activity is used only to reach the input method service, and the field reference is fixed for
 * the listener's lifetime.
 */
package com.quaridex.container.games;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class PictureQuizInputFocusListener implements View.OnClickListener
	{
		/**
		 * Ссылка на активити вопросов.
		 */
		final PictureQuizActivity activity;

		/**
		 * Ссылка на строку ввода ответов.
		 */
		final EditText inputText;

		/**
		 * Основной конструктор.
		 * @param activity - PictureQuizActivity;
		 * @param inputText - строка ввода ответов;
		 */
		PictureQuizInputFocusListener(PictureQuizActivity activity, EditText inputText)
			{
				this.activity = activity;
				this.inputText = inputText;
			}

		@Override
		public final void onClick(View view)
		{
			InputMethodManager inputManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);			
			// A keyboard shown with SHOW_FORCED is not hidden by HIDE_NOT_ALWAYS, so repeated taps
			// on the field keep it open rather than closing it.
			inputManager.toggleSoftInput(
				InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
			// Focus is requested after the toggle so the shown keyboard types into this field.
			this.inputText.requestFocus();
		}	
	}
