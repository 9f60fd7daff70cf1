package com.quaridex.container.games;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.Window;

/**
 * Waits for the keyboard to shrink the visible area, then builds the on-screen keys for that
 * height once.
 */
final class HangManLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
	{
		/**
		 * Ссылка на activity.
		 */
		final HangManActivity activity;

		/**
		 * Окно, в котором
		 * растянуто приложение.
		 */
		final Window window;

		/**
		 * Основной конструктор.
		 * @param activity - activity игры;
		 * @param window - окно, в котором растянуто приложение;
		 */
		HangManLayoutListener(HangManActivity activity, Window window)
		{
			this.activity = activity;
			this.window = window;
		}

		@Override
		public final void onGlobalLayout()
		{
			Rect r = new Rect();

			window.getDecorView()
					.getWindowVisibleDisplayFrame(r);

			// This is the visible height, not a difference.
			int heightDiff = r.height();

			// Клавиши еще не созданы, а видимая область уменьшилась.
			if (!this.activity.keysInitialized
					&& heightDiff < (int) (this.activity.getResources().getDisplayMetrics().heightPixels*0.9))
			{
				this.activity.visibleHeight = heightDiff;
				
				// initKeys must set keysInitialized, otherwise keys are rebuilt on every layout
				// pass.
				this.activity.initKeys();
			}		
		}
	}
