/*
 * Runnable behind the how-to-make-a-card flashcard menu row: running it reports
 * DialogTagKind.HOW_TO_MAKE_CARD to the PositionListener given at construction, which handles that
 * selection.
 */
package com.evrivo.branding;

import com.quaridex.container.flashcard.ui.DialogTagKind;
import com.quaridex.container.flashcard.ui.PositionListener;

final class HowMakeCardTask implements Runnable
{
	final CambridgeFlashcardBranding branding;

	final PositionListener callback;


	HowMakeCardTask(final CambridgeFlashcardBranding branding, final PositionListener callback)
	{
		super();

		this.branding = branding;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		callback.onPositionSelected(DialogTagKind.HOW_TO_MAKE_CARD);
	}
}
