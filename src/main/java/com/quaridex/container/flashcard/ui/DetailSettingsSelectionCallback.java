/*
 * Forwards one card's loaded HTML to the CardRenderer given at construction, along with the card's
 * identity and its grid position. Unlike the adding-screen callback it takes no lock on the
 * renderer, and the side argument is not used.
 */
package com.quaridex.container.flashcard.ui;

import com.quaridex.container.flashcard.quiz.CardHtmlListener;
import com.quaridex.container.flashcard.quiz.CardSide;
import com.quaridex.container.flashcard.quiz.QuizCard;
import com.quaridex.container.flashcard.ui.widget.CardRenderer;

final class DetailSettingsSelectionCallback implements CardHtmlListener {
    final int position;
    final FCDetailSettingsFragment fragment;
    final CardRenderer widget;

    DetailSettingsSelectionCallback(FCDetailSettingsFragment fragment, CardRenderer widget, int position) {
        this.fragment = fragment;
        this.widget = widget;
        this.position = position;
    }

    @Override
    public void onHtmlLoaded(String html, CardSide side, QuizCard card) {
        this.widget.render(html, card, card.getFlashcard().getIdentity(), position, null);
    }
}
