package com.quaridex.container.pons_games.alphabet_soup;

import com.quaridex.container.R;

final class ResetAnswerRunnable implements Runnable
{
	final AlphabetSoupFragment fragment;
	
	ResetAnswerRunnable(AlphabetSoupFragment runnableFragment)
	{
		fragment = runnableFragment;
	}

		@Override
		public final void run()
	    {
	        // When the wait time is over, clear the selection and the answer marks
	        fragment.deselectAll();
			// Level 0 clears the correct/incorrect mark image.
			fragment.stateImage.setBackgroundResource(0);
	        fragment.answerField.setBackgroundResource(R.drawable.alphabet_soup_input);
	        // And finally enable the solution button again
	        fragment.findChildView(R.id.solution_button).setEnabled(true);
	    }

}
