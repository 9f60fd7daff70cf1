/*
 * Runs once the current quiz card has been retired, and either ends the quiz or prepares the
 * screen for the next card. It works directly on the quiz fragment's fields and on the session
 * deck, which is fetched from the application each time it is needed.
 */
package com.quaridex.container.flashcard.ui;

import android.view.View;

import com.torvibex.dictionary.LaunchApplication;

final class NextCardRunnable implements Runnable {

    final FCQuizFragment quizFragment;

    NextCardRunnable(FCQuizFragment quizFragment) {
        this.quizFragment = quizFragment;
    }


    /**
     * Retires the current card: it is reset, marked not learned, made inactive, timestamped and
     * removed from the quiz. Its box is also dropped from the deck once the box is empty.
     */
    @Override
    public final void run() {
        this.quizFragment.currentCard.reset();
        this.quizFragment.currentCard.getFlashcard().setLearned(false);
        this.quizFragment.currentCard.getFlashcard().setActive(false);
        this.quizFragment.currentCard.getFlashcard().setLastShown(System.currentTimeMillis());
        this.quizFragment.quiz.removeCard(this.quizFragment.currentCard);

        // A box leaves the deck only once its last card is gone; a box that still holds cards
        // stays.
        if (this.quizFragment.currentCard.getBox().isEmpty()) {
            LaunchApplication.getInstance().getOrCreateSession().getFlashcards()
                    .removeById(this.quizFragment.currentCard.getBox().getId());
        }

        // A single save after both removals persists the card change and any box removal together.
        LaunchApplication.getInstance().getOrCreateSession().getFlashcards().save();
        if (LaunchApplication.getInstance().getOrCreateSession().getFlashcards().getCards().isEmpty()) {
            // With no boxes left the quiz is COMPLETE. An FCMainActivity host is told through
            // onDataChanged, while any other host activity is finished.
            this.quizFragment.state = ProgressState.COMPLETE;
            if (this.quizFragment.getActivity() instanceof FCMainActivity) {
                ((FCMainActivity)this.quizFragment.getActivity()).onDataChanged();
            } else {
                this.quizFragment.getActivity().finish();
            }
        } else {
            // The front HTML is cleared and a blank page loaded so the retired card's content does
            // not stay on screen.
            this.quizFragment.frontHtml = "";
            this.quizFragment.frontWebView.loadDataWithBaseURL(
                    "shdd:/card", quizFragment.frontHtml, "text/html", "utf-8", null);
            this.quizFragment.hideProgress();
            this.quizFragment.flipController.refresh();
            // Panels stay hidden and disabled until the next card's HTML arrives; QuizCardListener
            // re-enables them.
            this.quizFragment.cardView.getPanelsView().setVisibility(View.INVISIBLE);

            this.quizFragment.updateBanner();
            this.quizFragment.cardView.setPanelsEnabled(false);
        }
    }
}
