/*
 * Runs one second after a correct check. It replaces the fragment_pons_game container with
 * YouWinFragment, passing this game's number and class name, and shows the new-game action that
 * the check hid.
 */
package com.quaridex.container.pons_games.alphabet_soup;

import android.os.Bundle;
import android.view.View;

import com.quaridex.container.R;
import com.quaridex.container.pons_games.YouWinFragment;

final class ShowWinRunnable implements Runnable
{
	final AlphabetSoupFragment fragment;
	
	ShowWinRunnable(AlphabetSoupFragment runnableFragment)
	{
		fragment = runnableFragment;
	}
	
		@Override
		public final void run()
	    {
	        // When finally done, show the level-end Fragment
	        YouWinFragment winMessage = new YouWinFragment();
	        fragment.findChildView(R.id.solution_button).setEnabled(true);
	        Bundle arguments = new Bundle();
	    	// 3 is the index of AlphabetSoupFragment in gameClasses, so both arguments name the
	    	// same game.
	    	arguments.putInt("game_number", 3);
	    	arguments.putString("gameClass", fragment.gameClasses[3].getCanonicalName());
	    	winMessage.setArguments(arguments);
	    	fragment.getFragmentManager().beginTransaction().replace(R.id.fragment_pons_game, winMessage).commit();
	        fragment.activity.findViewById(R.id.action_new_game).setVisibility(View.VISIBLE);
	    }

}
