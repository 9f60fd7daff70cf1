/*
 * Drives the quiz fragment through the fade-in animation this listener is attached to. While the
 * animation runs the card panels are disabled. When it ends, the bullets panel and the card frame
 * become visible and the fragment's savedState is restored.
 */
package com.quaridex.container.flashcard.ui;

import android.view.View;
import android.view.animation.Animation;

final class AnswerAnimationEndListener implements Animation.AnimationListener {

    final FCQuizFragment quizFragment;

    AnswerAnimationEndListener(FCQuizFragment quizFragment) {
        this.quizFragment = quizFragment;
    }


    @Override
    public final void onAnimationEnd(Animation arg2) {
        this.quizFragment.bulletsPanel.clearAnimation();
        this.quizFragment.bulletsPanel.setVisibility(View.VISIBLE);
        this.quizFragment.cardFrame.setVisibility(View.VISIBLE);
        // Detaching itself from the shared fadeInAnimation keeps later fade-ins from running the
        // restore again.
        this.quizFragment.fadeInAnimation.setAnimationListener(null);
        this.quizFragment.restoreState(this.quizFragment.savedState);
    }

    @Override
    public final void onAnimationRepeat(Animation arg2) { }

    @Override
    public final void onAnimationStart(Animation arg2) {
        this.quizFragment.cardView.setPanelsEnabled(false);
    }

}
