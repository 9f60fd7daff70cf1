/*
 * Shows and enables the restart button once the reveal's last cell click has run; onResume also
 * shows it when the game is already over.
 */
package com.quaridex.container.pons_games.alphabet_soup;

import android.view.View;

final class ShowRestartRunnable implements Runnable
{
	final AlphabetSoupFragment fragment;
	
	ShowRestartRunnable(AlphabetSoupFragment runnableFragment)
	{
		fragment = runnableFragment;
	}

		@Override
		public final void run()
	    {
	        // Make the restart button available now
			fragment.restartButton.setVisibility(View.VISIBLE);
            fragment.restartButton.setEnabled(true);
	    }

}
