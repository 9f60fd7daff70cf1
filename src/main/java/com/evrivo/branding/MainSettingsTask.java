/*
 * Runnable behind the main-settings flashcard menu row: running it reports DialogTagKind.SETTINGS
 * to the PositionListener given at construction, which then handles that selection.
 */
package com.evrivo.branding;

import com.quaridex.container.flashcard.ui.DialogTagKind;
import com.quaridex.container.flashcard.ui.PositionListener;

final class MainSettingsTask implements Runnable
{
	final CambridgeFlashcardBranding branding;

	final PositionListener callback;


	MainSettingsTask(final CambridgeFlashcardBranding branding, final PositionListener callback)
	{
		super();

		this.branding = branding;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		callback.onPositionSelected(DialogTagKind.SETTINGS);
	}
}
