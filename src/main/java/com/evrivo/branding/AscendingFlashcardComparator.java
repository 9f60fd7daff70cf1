/*
 * Orders flashcard boxes by increasing progress; the stored branding is never read by the
 * comparison.
 */
package com.evrivo.branding;

import com.quaridex.container.flashcard.model.FlashCardBox;

import java.util.Comparator;

final class AscendingFlashcardComparator implements Comparator {
    final BrandSpecs branding;

    AscendingFlashcardComparator(BrandSpecs brand) {
        branding = brand;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        FlashCardBox flashCardBox1 = (FlashCardBox) obj1;
        FlashCardBox flashCardBox2 = (FlashCardBox) obj2;

        // Progress 3 versus 7 gives -4, so the box with 3 sorts first.
        return flashCardBox1.getProgress() - flashCardBox2.getProgress();
    }
}
