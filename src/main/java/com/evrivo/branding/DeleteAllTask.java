/*
 * Runnable behind the delete-all flashcard menu row: running it reports DialogTagKind.DELETE_ALL
 * to the PositionListener given at construction, which then handles that selection.
 */
package com.evrivo.branding;

import com.quaridex.container.flashcard.ui.DialogTagKind;
import com.quaridex.container.flashcard.ui.PositionListener;

final class DeleteAllTask implements Runnable
{
	final CambridgeFlashcardBranding branding;

	final PositionListener callback;


	DeleteAllTask(final CambridgeFlashcardBranding branding, final PositionListener callback)
	{
		super();

		this.branding = branding;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		callback.onPositionSelected(DialogTagKind.DELETE_ALL);
	}
}
