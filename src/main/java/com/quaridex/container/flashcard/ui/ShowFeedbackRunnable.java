/*
 * Reveals the quiz progress bar by tinting it, making it visible and fading it in with the shared
 * fadeInAnimation. It does nothing when progressBar is null.
 */
package com.quaridex.container.flashcard.ui;

import android.view.View;

final class ShowFeedbackRunnable implements Runnable {

    final FCQuizFragment quizFragment;

    ShowFeedbackRunnable(FCQuizFragment quizFragment) {
        this.quizFragment = quizFragment;
    }


    @Override
    public final void run() {
        if (this.quizFragment.progressBar != null) {
            quizFragment.tintProgress();
            this.quizFragment.progressBar.setVisibility(View.VISIBLE);
            this.quizFragment.progressBar.startAnimation(quizFragment.fadeInAnimation);
        }
    }

}
