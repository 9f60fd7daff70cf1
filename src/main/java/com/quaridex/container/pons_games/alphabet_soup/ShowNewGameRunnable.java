/*
 * Shows the activity's new-game action again. revealSolution hides it while the cells are clicked
 * one by one and posts this to run after the last click.
 */
package com.quaridex.container.pons_games.alphabet_soup;

import android.view.View;

import com.quaridex.container.R;

final class ShowNewGameRunnable implements Runnable
{
	final AlphabetSoupFragment fragment;
	
	ShowNewGameRunnable(AlphabetSoupFragment runnableFragment)
	{
		fragment = runnableFragment;
	}

		@Override
		public final void run()
	    {
	        // Show the new game action again
			try{
		        fragment.activity.findViewById(R.id.action_new_game).setVisibility(View.VISIBLE);
		        }catch(Exception e){}
	    }

}
