/*
 * Orders flashcard boxes by decreasing progress; the owner is not read while comparing.
 */
package com.evrivo.branding;

import com.quaridex.container.flashcard.model.FlashCardBox;

import java.util.Comparator;

final class DescendingFlashcardComparator implements Comparator {
    final VanDaleBranding owner;

    DescendingFlashcardComparator(VanDaleBranding effector) {
        owner = effector;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        FlashCardBox flashCardBox = (FlashCardBox) obj;

        // Operands are swapped: 3 versus 7 gives 4, so the box with 7 sorts first.
        return ((FlashCardBox) obj1).getProgress() - flashCardBox.getProgress();
    }
}
