/*
 * Stores a card's rendered HTML as frontHtml, loads it into the front WebView and re-enables the
 * card panels. The side and card arguments are not used, so whatever HTML arrives goes into the
 * front view.
 */
package com.quaridex.container.flashcard.ui;

import com.quaridex.container.flashcard.quiz.CardHtmlListener;
import com.quaridex.container.flashcard.quiz.CardSide;
import com.quaridex.container.flashcard.quiz.QuizCard;

final class QuizCardListener implements CardHtmlListener {

    final FCQuizFragment quizFragment;

    QuizCardListener(FCQuizFragment quizFragment) {
        this.quizFragment = quizFragment;
    }

    @Override
    public final void onHtmlLoaded(String html, CardSide side, QuizCard card) {
        quizFragment.frontHtml = html;
        quizFragment.frontWebView.loadDataWithBaseURL("shdd:/card", html, "text/html", "utf-8", null);
        quizFragment.cardView.setPanelsEnabled(true);
    }

}
