/*
 * Saves a rendered bitmap as "<key>.png" in the cache on the shared executor.
 */
package com.quaridex.container.flashcard.ui.widget;

import android.graphics.Bitmap;

import com.quaridex.container.flashcard.quiz.QuizCard;

final class SaveBitmapTask implements Runnable {

    private final Bitmap bitmap;
    private final String fileName;
    private final QuizCard card;

    SaveBitmapTask(QuizCard card, Bitmap bitmap, String fileName) {
        this.card = card;
        this.bitmap = bitmap;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        try {
            String file = CardRenderer.saveBitmap(bitmap, String.format("%s.png", fileName));
            // The card's note now holds the file path, so later binds decode this file instead of
            // rendering again.
            card.setNote(file);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }
}
