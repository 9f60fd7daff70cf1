/*
 * Result of a CardRenderer request: either a bitmap or an error, each paired with its card.
 */
package com.quaridex.container.flashcard.ui.widget;

import android.graphics.Bitmap;

import com.quaridex.container.flashcard.quiz.QuizCard;

public interface RenderCallback {
    void onBitmapReady(QuizCard result, Bitmap bitmap);
    void onRenderError(QuizCard result, Throwable throwable);
}
