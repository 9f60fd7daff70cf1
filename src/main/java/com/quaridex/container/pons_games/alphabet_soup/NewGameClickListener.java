/*
 * Lets the restart button reuse the activity's new-game action: a click on the button performs a
 * click on that action's view.
 */
package com.quaridex.container.pons_games.alphabet_soup;

import android.view.View;

import com.quaridex.container.R;

final class NewGameClickListener implements View.OnClickListener
{
	final AlphabetSoupFragment fragment;
	
	NewGameClickListener(AlphabetSoupFragment runnableFragment)
	{
		fragment = runnableFragment;
	}
	
	@Override
	public final void onClick(View v)
	{
		fragment.activity.findViewById(R.id.action_new_game).performClick();
	}
}
