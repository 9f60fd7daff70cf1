/*
 * Releases the orientation lock that revealSolution sets; it is posted to run after the reveal's
 * last cell click, so the screen can rotate again.
 */
package com.quaridex.container.pons_games.alphabet_soup;

import android.content.pm.ActivityInfo;

final class RestoreOrientationRunnable implements Runnable
{
	final AlphabetSoupFragment fragment;
	
	RestoreOrientationRunnable(AlphabetSoupFragment runnableFragment)
	{
		fragment = runnableFragment;
	}

		@Override
		public final void run()
	    {
			try{
				fragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			}catch(Exception e){}
	    }

}
