package com.evrivo.branding;

import com.quaridex.container.flashcard.ui.DialogTagKind;
import com.quaridex.container.flashcard.ui.PositionListener;

/**
 * When run, tells the flashcard listener to select the DELETE_ALL position; it does nothing else.
 */
final class ShowFlashcardsRunnable implements Runnable {
    final BrandSpecs branding;
    final PositionListener flashcardUi;

    ShowFlashcardsRunnable(BrandSpecs brandSpecs, PositionListener listener) {
        branding = brandSpecs;
        flashcardUi = listener;
    }

    @Override
    public final void run() {
        flashcardUi.onPositionSelected(DialogTagKind.DELETE_ALL);
    }
}
