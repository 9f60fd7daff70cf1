/*
 * Clicks one board cell when run, so that revealSolution can select the cells one at a time, 200
 * ms apart, through the fragment's onClick.
 */
package com.quaridex.container.pons_games.alphabet_soup;

import android.view.View;

final class CellClickRunnable implements Runnable
{
	final AlphabetSoupFragment fragment;
	final int index;
	
	CellClickRunnable(AlphabetSoupFragment runnableFragment, int cellIndex)
	{
		fragment = runnableFragment;
	    index = cellIndex;
	}

		@Override
		public final void run()
	    {
			((View) fragment.cells.get(index)).performClick();
	   }

}
