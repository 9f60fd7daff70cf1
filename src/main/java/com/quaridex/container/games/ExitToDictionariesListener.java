package com.quaridex.container.games;

import android.app.Activity;
import android.view.View;

import com.quaridex.container.DrawerType;
import com.quaridex.container.DrawerLauncher;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;

/**
 * Leaves the game: finishes the game activity, then opens the user's dictionaries for the current
 * product.
 */
final class ExitToDictionariesListener implements View.OnClickListener
	{
		/**
		 * Ссылка на диалог выхода.
		 */
		final ExitGameDialog dialog;

		/**
		 * Ссылка на activity.
		 */
		final Activity activity;

		/**
		 * Основной конструктор.
		 * @param dialog - диалог;
		 * @param activity - activity;
		 */
		ExitToDictionariesListener(ExitGameDialog dialog, Activity activity)
			{
				this.dialog = dialog;
				this.activity = activity;
			}

		@Override
		public final void onClick(View view)
		{
			activity.finish();
			// The cast requires the activity to be a com.torvibex.ActionBarActivity, otherwise a
			// ClassCastException is thrown here.
			DrawerLauncher.navigateOrDefer(null, (ActionBarActivity) activity,DrawerType.MY_DICTIONARIES_PRODUCT, LaunchApplication.getCurrentProduct());

		}		
	}
