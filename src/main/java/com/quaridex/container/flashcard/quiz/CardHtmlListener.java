/*
 * Callback that receives one side's loaded HTML together with its quiz card.
 */
package com.quaridex.container.flashcard.quiz;

public interface CardHtmlListener {
    void onHtmlLoaded(String html, CardSide cardSide, QuizCard mQuizCard);
}
