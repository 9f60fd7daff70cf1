package com.quaridex.container.games;

import android.app.Activity;
import android.view.View;

import com.quaridex.container.DrawerType;
import com.quaridex.container.DrawerLauncher;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;

/**
 * Exit button on the results screen: leaves the game for the user's dictionaries.
 */
final class ResultExitListener implements View.OnClickListener
	{
		/**
		 * Ссылка на диалог результатов.
		 */
		final GameResultDialog resultDialog;
		
		/**
		 * Ссылка на вызывающую activity.
		 */
		final Activity activity;

		/**
		 * Основной конструктор.
		 * @param resultDialog - диалог;
		 * @param activity - вызывающая activity;
		 */
		ResultExitListener(GameResultDialog resultDialog, Activity activity)
			{
				this.resultDialog = resultDialog;
				this.activity = activity;
			}

		@Override
		public final void onClick(View view)
		{
			this.activity.finish();
			
			
			// Needs a com.torvibex.ActionBarActivity; any other activity type throws
			// ClassCastException.
			DrawerLauncher.navigateOrDefer(null, (ActionBarActivity) activity,DrawerType.MY_DICTIONARIES_PRODUCT, LaunchApplication.getCurrentProduct());
		}	
	}
