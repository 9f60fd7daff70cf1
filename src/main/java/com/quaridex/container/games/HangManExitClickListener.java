package com.quaridex.container.games;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

/**
 * Exit button in Hang Man: hides the keyboard, then asks for confirmation.
 */
final class HangManExitClickListener implements View.OnClickListener
	{
		/**
		 * Ссылка на главное activity
		 * игры.
		 */
		final HangManActivity activity;

		/**
		 * Ссылка на кнопку, по нажатию на
		 * которую будем выходить.
		 */
		final ImageView view;

		/**
		 * Основной конструктор.
		 * @param activity - основное activity;
		 * @param view - кнопка выхода;
		 */
		HangManExitClickListener(HangManActivity activity, ImageView view)
		{
			this.activity = activity;
			this.view = view;
		}

		@Override
		public final void onClick(View view)
		{
			InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard first so it does not stay over the dialog.
		imm.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
		
		Dialog d = new ExitGameDialog(this.activity);
		// This overrides the setCancelable(true) set in ExitGameDialog, so back no longer closes
		// the dialog.
		d.setCancelable(false);
		d.show();		
		}	
	}
