package com.evrivo.branding;

import com.quaridex.container.flashcard.ui.DialogTagKind;
import com.quaridex.container.flashcard.ui.PositionListener;

/**
 * Runnable that reports the START_QUIZ position to the flashcard UI when run; the branding reference
 * is stored but not used by run().
 */
final class FlashcardRunnable implements Runnable {
	final BrandSpecs branding;
	final PositionListener ui;

	FlashcardRunnable(final BrandSpecs branding, final PositionListener ui) {
		this.branding = branding;
		this.ui = ui;
	}

	@Override
	public final void run() {
		ui.onPositionSelected(DialogTagKind.START_QUIZ);
	}
}
