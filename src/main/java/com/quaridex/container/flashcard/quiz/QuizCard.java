/*
 * Holds one flashcard's quiz progress: the answer, the display state and the front and back HTML,
 * which arrive asynchronously. onFrontHtmlLoaded moves htmlState to LOADING_BACK_SIDE_HTML and
 * onBackHtmlLoaded moves it to COMPLETE. requestFrontHtml and requestBackHtml either answer at
 * once from the stored HTML or park the listener until the matching load arrives. A card's
 * identity is its box plus flashcard pair, so a card restored from a snapshot can be matched to a
 * freshly built card and hand over its state through copyFrom.
 */
package com.quaridex.container.flashcard.quiz;

import com.quaridex.container.flashcard.model.FlashCardBox;
import com.quaridex.container.flashcard.model.Flashcard;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Set;

/**
 * Quiz card with mutable state.
 * 
 */
public final class QuizCard implements Serializable {
    private final Flashcard flashcard;
    private final FlashCardBox box;
    /**
     * Null until the card is answered; reset sets it back to null.
     */
    private Boolean answer;
    private CardState state;
    private CardHtmlState htmlState;
    private String frontHtml;
    private String backHtml;
    private volatile String note;
    /**
     * Each side holds at most one pending listener, and a later request replaces an earlier one
     * that has not fired yet.
     */
    private CardHtmlListener frontListener;
    private CardHtmlListener backListener;

    /**
     * @param flashcard related to card
     * @param box containing flashcard
     */
    public QuizCard(Flashcard flashcard, FlashCardBox box) {
        super();
        this.flashcard = flashcard;
        this.box = box;
        this.state = CardState.WAIT_FOR_SHOW;
        this.htmlState = CardHtmlState.WAIT_FOR_LOADING_HTML;
    }

    /**
     * Clears only the display state and the answer; the loaded HTML and htmlState are kept, so the
     * card does not need its HTML again.
     */
    public void reset() {
        this.state = CardState.WAIT_FOR_SHOW;
        this.answer = null;
    }

    /**
     * Takes over progress and HTML from an equal card, while flashcard, box, note and listeners
     * stay as they are.
     */
    public void copyFrom(QuizCard another) {
        state = another.state;
        htmlState = another.htmlState;
        frontHtml = another.frontHtml;
        backHtml = another.backHtml;
        answer = another.answer;
    }

    public void setState(CardState state) {
        this.state = state;
    }

    public void setAnswer(Boolean answer) {
        this.answer = answer;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Returns true when the listener was called before returning, and false when it was stored for
     * onFrontHtmlLoaded to call.
     */
    public boolean requestFrontHtml(CardHtmlListener listener) {
        // The front HTML is stored once onFrontHtmlLoaded has moved the state past
        // WAIT_FOR_LOADING_HTML and LOADING_FRONT_SIDE_HTML.
        Set<CardHtmlState> htmlLoaded = EnumSet.of(CardHtmlState.LOADING_BACK_SIDE_HTML, CardHtmlState.COMPLETE);
        boolean frontLoaded = htmlLoaded.contains(htmlState);
        if (frontLoaded) {
            listener.onHtmlLoaded(frontHtml, CardSide.FRONT, this);
        } else {
            frontListener = listener;
        }
        return frontLoaded;
    }

    public Flashcard getFlashcard() {
        return flashcard;
    }

    public void onFrontHtmlLoaded(String frontSideHtml) {
        this.frontHtml = frontSideHtml;
        this.htmlState = CardHtmlState.LOADING_BACK_SIDE_HTML;
        if (frontListener != null) {
            frontListener.onHtmlLoaded(frontHtml, CardSide.FRONT, this);
            // Cleared after firing, so each stored request is answered only once.
            frontListener = null;
        }
    }

    public synchronized boolean requestBackHtml(CardHtmlListener listener) {
        // Only COMPLETE means the back HTML has been stored.
        boolean backLoaded = htmlState.equals(CardHtmlState.COMPLETE);
        if (backLoaded) {
            listener.onHtmlLoaded(backHtml, CardSide.BACK, this);
        } else {
            backListener = listener;
        }
        return backLoaded;
    }

    public FlashCardBox getBox() {
        return box;
    }

    public synchronized void onBackHtmlLoaded(String backSideHtml) {
        this.backHtml = backSideHtml;
        this.htmlState = CardHtmlState.COMPLETE;
        if (backListener != null) {
            backListener.onHtmlLoaded(backHtml, CardSide.BACK, this);
            backListener = null;
        }
    }

    /**
     * Matches by reference; if the same listener waits on both sides, only the front slot is
     * cleared.
     */
    public synchronized void removeListener(CardHtmlListener listener) {
        if (frontListener == listener) {
            frontListener = null;
        } else if (backListener == listener) {
            backListener = null;
        }
    }

    public String getNote() {
        return note;
    }

    public Boolean getAnswer() {
        return answer;
    }

    /**
     * Equality should be based on box and flashcard together
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof QuizCard)) {
            return false;
        }
        QuizCard session = (QuizCard) o;
        // Cards from different sessions are equal when they wrap the same flashcard of the same
        // box.
        return box.equals(session.box) && flashcard.equals(session.flashcard);
    }

    public void clearListeners() {
        frontListener = null;
        backListener = null;
    }

    public CardState getState() {
        return state;
    }

    public CardHtmlState getHtmlState() {
        return htmlState;
    }

    /**
     * Hashcode should be based on box and falshcard together.
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Matches equals; for example, flashcard hash 2 and box hash 5 give 2 * 31 + 5 = 67, and
        // large values wrap around in int arithmetic.
        return flashcard.hashCode() * 31 + box.hashCode();
    }

    /**
     * {@link Object#toString()}}
     */
    @Override
    public String toString() {
        // Leaves out both HTML strings and the note; the bracketed number is hashCode.
        StringBuilder builder = new StringBuilder(getClass().getCanonicalName());
        int hash = hashCode();
        builder.append("[").append(hash).append("]");
        builder.append("{");
        builder.append(", mAnswer : ").append(answer);
        builder.append(", mState : ").append(state);
        builder.append(", mStateHtmlLoading : ").append(htmlState);
        builder.append(", mFrontSideHtmlListener : ").append(frontListener);
        builder.append(", mBackSideHtmlListener : ").append(backListener);
        builder.append("}");
        return builder.toString();
    }
}
