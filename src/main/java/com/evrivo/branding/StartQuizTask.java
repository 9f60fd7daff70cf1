/*
 * Runnable behind the start-quiz flashcard menu row: running it reports DialogTagKind.START_QUIZ
 * to the PositionListener given at construction, which then handles that selection.
 */
package com.evrivo.branding;

import com.quaridex.container.flashcard.ui.DialogTagKind;
import com.quaridex.container.flashcard.ui.PositionListener;

final class StartQuizTask implements Runnable
{
	final CambridgeFlashcardBranding branding;

	final PositionListener callback;


	StartQuizTask(final CambridgeFlashcardBranding branding, final PositionListener callback)
	{
		super();

		this.branding = branding;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		callback.onPositionSelected(DialogTagKind.START_QUIZ);
	}
}
