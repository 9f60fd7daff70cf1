/*
 * Builds the confirm-exit dialog from the dialog_exit_from_game layout. The "no" button cancels it
 * through ExitCancelListener. The "yes" button goes through ExitToDictionariesListener, which
 * finishes the game activity and opens the My Dictionaries drawer, and needs that activity to be
 * an ActionBarActivity.
 */
package com.quaridex.container.games;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaridex.container.R;

public final class ExitGameDialog extends Dialog
	{
			/**
			 * Конструктор.
			 * @param activity - activity игры.
			 */
			public ExitGameDialog(Activity activity)
			{
				super(activity, R.style.ContainerDialogTheme);
				setCancelable(true);
				// The back key cancels the dialog but an outside touch does not. Callers can turn
				// the back key off too, as HangManExitClickListener does with
				// setCancelable(false).
				setCanceledOnTouchOutside(false);
				
				View root = LayoutInflater.from(activity).inflate(R.layout.dialog_exit_from_game, null);
				
				root.findViewById(R.id.no).setOnClickListener(new ExitCancelListener(this));
				root.findViewById(R.id.yes).setOnClickListener(new ExitToDictionariesListener(this, activity));
				
				setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
						
			/**
			 * Поиск в диалоге отключен.
			 */
			@Override
			public final boolean onSearchRequested()
			{
				// Returning false keeps the search key from starting a search while this dialog is
				// showing.
				return false;
			}		
	}
