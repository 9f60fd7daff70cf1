package com.quaridex.container.games;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Restart button on the results screen: finishes the current game and starts a fresh one of the
 * same mode.
 */
final class RestartGameListener implements View.OnClickListener
	{
		/**
		 * Ссылка на диалог результатов.
		 */
		final GameResultDialog resultDialog;

		/**
		 * Ссылка на activity.
		 */
		final Activity activity;

		/**
		 * Режим игры.
		 * (0) - Word Quiz.
		 * (1) - Picture Quiz.
		 * (2) - Hang Man.
		 */
		final int mode;

		/**
		 * Основной конструктор.
		 * @param resultDialog - диалог;
		 * @param activity - активность;
		 * @param mode - режим игры;
		 */
		RestartGameListener(GameResultDialog resultDialog, Activity activity, int mode)
			{
				this.resultDialog = resultDialog;
				this.activity = activity;
				this.mode = mode;
			}

		@Override
		public final void onClick(View view)
		{
			// finish() is called before startActivity; the new game starts without the extras, so
			// its question counter begins fresh.
			this.activity.finish();
			Intent i;
			switch(this.mode)
				{
					case 0:
					{
						i = new Intent(this.activity, WordQuizActivity.class);
						break;
					}
					case 1:
					{
						i = new Intent(this.activity, PictureQuizActivity.class);
						break;
					}
					case 2:
					{
						i = new Intent(this.activity, HangManActivity.class);
						break;
					}
					// Any unknown mode falls back to Hang Man, the same as mode 2.
					default:
					{
						i = new Intent(this.activity, HangManActivity.class);
						break;
					}
				}
			
			this.activity.startActivity(i);
		}
}
