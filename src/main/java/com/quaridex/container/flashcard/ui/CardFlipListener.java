/*
 * Listens to the card flip animation. At the start it locks the panels, moves the current card to
 * SHOWING_BACK_SIDE and animates the card view into that state with longFadeAnimation. At the end
 * it unlocks the panels.
 */
package com.quaridex.container.flashcard.ui;

import android.view.animation.Animation;

import com.quaridex.container.flashcard.quiz.CardState;

final class CardFlipListener implements Animation.AnimationListener {

    final FCQuizFragment quizFragment;

    CardFlipListener(FCQuizFragment quizFragment) {
        this.quizFragment = quizFragment;
    }

    @Override
    public final void onAnimationEnd(Animation arg1) {
        this.quizFragment.cardView.setPanelsEnabled(true);
    }

    @Override
    public final void onAnimationRepeat(Animation arg1) { }

    @Override
    public final void onAnimationStart(Animation arg1) {
        this.quizFragment.cardView.setPanelsEnabled(false);
        this.quizFragment.currentCard.setState(CardState.SHOWING_BACK_SIDE);
        this.quizFragment.cardView.showStateWithAnimation(this.quizFragment.currentCard.getState(), quizFragment.longFadeAnimation);
    }

}
