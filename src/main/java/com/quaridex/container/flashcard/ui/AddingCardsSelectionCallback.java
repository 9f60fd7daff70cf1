/*
 * Receives the back-side HTML that a QuizCard loads for one grid position and hands it to the
 * controller's shared CardRenderer, tagged with the card's identity and that position.
 */
package com.quaridex.container.flashcard.ui;

import com.quaridex.container.flashcard.quiz.CardHtmlListener;
import com.quaridex.container.flashcard.quiz.CardSide;
import com.quaridex.container.flashcard.quiz.QuizCard;

final class AddingCardsSelectionCallback implements CardHtmlListener {
    final int position;
    final FlashCardAddingController owner;

    AddingCardsSelectionCallback(FlashCardAddingController controller, int position) {
        this.owner = controller;
        this.position = position;
    }

    @Override
    public void onHtmlLoaded(String html, CardSide side, QuizCard card) {
        // Locks on the renderer because the callbacks of all cards in the box share this one
        // instance.
        synchronized (owner.webViewWidget) {
            owner.webViewWidget.render(html, card, card.getFlashcard().getIdentity(), position, null);
        }
    }
}
