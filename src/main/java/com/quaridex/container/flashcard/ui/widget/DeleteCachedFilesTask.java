/*
 * Deletes each card's cached image file, whose path is stored in the card's note. The note is
 * cleared when the file is already missing or was deleted; a failed delete leaves the note in
 * place. Cards with an empty note are skipped.
 */
package com.quaridex.container.flashcard.ui.widget;

import android.text.TextUtils;

import com.quaridex.container.flashcard.quiz.QuizCard;

import java.io.File;
import java.util.List;

final class DeleteCachedFilesTask implements Runnable {
    final CardRenderer renderer;
    final List cards;

    DeleteCachedFilesTask(CardRenderer renderer, List cards) {
        this.renderer = renderer;
        this.cards = cards;
    }

    @Override
    public void run() {
        for (Object result : cards) {
            QuizCard card = (QuizCard) result;

            if (!TextUtils.isEmpty(card.getNote())) {
                File file = new File(card.getNote());

                if (!(file.exists()) || file.delete()) {
                    card.setNote(null);
                }
            }
        }
    }
}
