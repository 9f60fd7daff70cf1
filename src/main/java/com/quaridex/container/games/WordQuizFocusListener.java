/*
 * On a tap, opens the soft keyboard and focuses the answer field given at construction. The
 * activity is used only to get the input method service, so the field set here decides where typed
 * answers go.
 */
package com.quaridex.container.games;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class WordQuizFocusListener implements View.OnClickListener
	{
		/**
		 * Ссылка на activity вопросов.
		 */
		final WordQuizActivity activity;

		/**
		 * Ссылка на строку ввода ответов.
		 */
		final EditText inputText;

		/**
		 * Основной конструктор.
		 * @param activity - WordQuizActivity;
		 * @param inputText - строка ввода ответов;
		 */
		WordQuizFocusListener(WordQuizActivity activity, EditText inputText)
			{
				this.activity = activity;
				this.inputText = inputText;
			}

		@Override
		public final void onClick(View view)
		{
			InputMethodManager inputManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);			
			// With the keyboard shown under SHOW_FORCED, the HIDE_NOT_ALWAYS flag keeps a repeated
			// tap from hiding it again.
			inputManager.toggleSoftInput(
				InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
			// Focus moves after the toggle so the shown keyboard targets this answer field.
			this.inputText.requestFocus();
		}
	}
