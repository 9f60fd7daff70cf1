/*
 * Captures a quiz session's card list and position, so that a session can later be rebuilt from
 * it.
 */
package com.quaridex.container.flashcard.quiz;

import java.io.Serializable;
import java.util.List;

public final class QuizSnapshot implements Serializable {
    private final List<QuizCard> cards;
    private final int index;

    QuizSnapshot(QuizSession session) {
        cards = session.cards;
        index = session.index;
        // The list is shared with the session, so this also removes listeners from the live cards.
        for (QuizCard card : cards) {
            card.clearListeners();
        }
    }

    public List<QuizCard> getCards() {
        return cards;
    }

    public int getIndex() {
        return index;
    }
}
