/*
 * Runnable that, when run, reports the settings entry as selected to the given position listener;
 * it also keeps the branding it was created with.
 */
package com.evrivo.branding;

import com.quaridex.container.flashcard.ui.DialogTagKind;
import com.quaridex.container.flashcard.ui.PositionListener;

final class FlashcardRefreshTask implements Runnable {

    final BrandSpecs branding;
    final PositionListener flashcardList;

    FlashcardRefreshTask(BrandSpecs branding, PositionListener flashcardList) {
        this.branding = branding;
        this.flashcardList = flashcardList;
    }

    @Override
    public void run() {
        flashcardList.onPositionSelected(DialogTagKind.SETTINGS);
    }
}
