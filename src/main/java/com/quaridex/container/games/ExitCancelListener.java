package com.quaridex.container.games;

import android.view.View;

/**
 * Closes the exit dialog and stays in the game.
 */
final class ExitCancelListener implements View.OnClickListener
	{
		/**
		 * Ссылка на диалог, 
		 * которые нужно закрыть.
		 */
		final ExitGameDialog dialog;

		/**
		 * Основной конструктор.
		 * @param dialog - диалог;
		 */
		ExitCancelListener(ExitGameDialog dialog)
			{
				this.dialog = dialog;
			}

		@Override
		public final void onClick(View view)
		{
			// cancel() rather than dismiss(), so any cancel listener on the dialog also fires.
			this.dialog.cancel();
		}		
	}
