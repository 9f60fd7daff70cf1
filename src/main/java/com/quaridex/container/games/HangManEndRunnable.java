/*
 * Shows the losing Hang Man round when HangManTextWatcher's delayed post runs after the last hang
 * stage. It builds a RoundResultDialog for a loss in mode 2, which appends false to the activity's
 * outcome list as it is built. It then replaces the game area with a blurred screenshot, shows the
 * dialog and hides the keyboard.
 */
package com.quaridex.container.games;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.quaridex.container.R;

final class HangManEndRunnable implements Runnable
	{
		/**
		 * Ссылка на TextWatcher.
		 */
		final HangManTextWatcher watcher;

		/**
		 * Основной конструктор.
		 * @param watcher - TextWatcher.
		 */
		HangManEndRunnable(HangManTextWatcher watcher)
		{
			this.watcher = watcher;
		}

		@Override
		public final void run()
		{
			Dialog resultDialog = new RoundResultDialog(
					this.watcher.activity, this.watcher.activity.answer, false, 2, this.watcher.activity.questionNumber,
					this.watcher.activity.answers, this.watcher.activity.correctAnswers,
					null);

			// Скриншот экрана для блюра вью.
			Bitmap bitmap = GameUtils.captureScreen(this.watcher.activity);
			// Scaling to a third per side, for example 1080x1920 to 360x640, leaves the blur only
			// a ninth of the pixels.
			Bitmap rawBlurredBitmap = GameUtils.blur(Bitmap
					.createScaledBitmap(bitmap,
							bitmap.getWidth() / 3,
							bitmap.getHeight() / 3, false));

			BitmapDrawable d = new BitmapDrawable(
					this.watcher.activity.getResources(),
					rawBlurredBitmap);

			// Установка размытого фона.
			((RelativeLayout) this.watcher.activity
					.findViewById(R.id.total)).removeAllViews();
			
			this.watcher.activity
					.findViewById(R.id.total)
					.setBackgroundDrawable(d);
		
			// The dialog cannot be cancelled, so only its new-game button leaves the round.
			resultDialog.setCancelable(false);
			resultDialog.show();
			
			InputMethodManager imm = (InputMethodManager) this.watcher.activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					this.watcher.activity.inputText.getWindowToken(), 0);
		}	
	}
