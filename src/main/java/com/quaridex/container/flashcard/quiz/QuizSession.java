package com.quaridex.container.flashcard.quiz;

import com.quaridex.container.R;
import com.quaridex.container.flashcard.model.FlashCardBox;
import com.quaridex.container.flashcard.model.Flashcard;
import com.torvibex.dictionary.LaunchApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Session of quiz. This class provide main logic of quiz.
 * 
 */
public final class QuizSession {
    List<QuizCard> cards;
    Set<FlashCardBox> boxes;
    int index;

    /**
     * Create new session and random fetch {@link QuizCard} from {@link Flashcard} contain in {@link FlashCardBox}
     * 
     * @param boxes {@link Set} of {@link FlashCardBox} for which {@link QuizCard} belongs.
     */
    public QuizSession(Set<FlashCardBox> boxes) {
        this.boxes = boxes;
        this.cards = pickCards(this.boxes);
        this.index = 0;
    }

    /**
     * Create session from snapshot
     * 
     * @param snapshot saved quiz state
     * @param selectedBoxes boxes to take cards from
     */
    public QuizSession(QuizSnapshot snapshot, Set<FlashCardBox> selectedBoxes) {
        this.boxes = selectedBoxes;
        this.cards = cardsOfBoxes(this.boxes);
        this.index = snapshot.getIndex();
        mergeCards(snapshot.getCards());
    }

    public QuizSession(QuizSession session) {
        this.boxes = session.boxes;
        this.cards = session.cards;
        for (QuizCard quizCard : this.cards) {
            quizCard.reset();
        }
        this.index = 0;
    }

    /**
     * Get cards of specific {@link FlashCardBox}.
     * 
     * @param box one of {@code boxes}
     * @return list of filtered cards
     */
    private static List<QuizCard> cardsOfBox(FlashCardBox box) {
        List<QuizCard> cards = new ArrayList<>();
        for (Flashcard flashcard : box.getCards()) {
            if (flashcard.isActive()) {
                cards.add(new QuizCard(flashcard, box));
            }
        }

        return cards;
    }

    /**
     * Get only cards to show of the selected {@link FlashCardBox}es.
     * 
     * @param boxes - source boxes.
     * @return list of filtered cards
     */
    private static List<QuizCard> cardsOfBoxes(Set<FlashCardBox> boxes) {
        List<QuizCard> cards = new ArrayList<>();
        for (FlashCardBox box : boxes) {
            if (box.isActive()) {
                cards.addAll(cardsOfBox(box));
            }
        }
        return cards;
    }

    /**
     * Merge {@code QuizCard} state from snapshot into the current cards. Its relate to
     * {@link QuizSession#QuizSession(QuizSnapshot, Set)}. Cards that are no longer present are dropped.
     * 
     * @param cards from quiz snapshot
     */
    private void mergeCards(List<QuizCard> cards) {
        List<QuizCard> merged = new ArrayList<>();
        for (QuizCard quizCard : cards) {
            int index = this.cards.indexOf(quizCard);
            if (index >= 0) {
                QuizCard card = this.cards.get(index);
                card.copyFrom(quizCard);
                merged.add(card);
            }
        }
        this.cards = merged;
    }

    /**
     * Pick {@link QuizCard} in suitable order. Order should be random enough but cover cards from every box without duplicates. In case when one of the boxes has only few cards, try to
     * make sure that another box cards also appear at least once.
     * 
     * @param boxes source boxes
     * @return list of cards in random order
     */
    private static List<QuizCard> pickCards(Set<FlashCardBox> boxes) {
        List<QuizCard> result = new ArrayList<>();

        List<List<QuizCard>> cardsOfBoxes = new ArrayList<>();
        for (FlashCardBox box : boxes) {
            if (box.isActive()) {
                cardsOfBoxes.add(cardsOfBox(box));
            }
        }
        if (!cardsOfBoxes.isEmpty()) {
            final int qLimit = 20;
            Random rnd = new Random();
            // The start box is random, and the inner loop then avoids drawing the same box twice
            // in a row while more than one box is left.
            int previousBoxNum = rnd.nextInt(cardsOfBoxes.size());
            // The test runs before each add, so at most qLimit cards are picked.
            while (!cardsOfBoxes.isEmpty() && result.size() < qLimit) {
                int boxNum = previousBoxNum;
                // With a single box left this loop is skipped, so that box is drawn every turn.
                while (boxNum == previousBoxNum && cardsOfBoxes.size() > 1) {
                    boxNum = rnd.nextInt(cardsOfBoxes.size());
                }
                previousBoxNum = boxNum;

                List<QuizCard> cardsInBox = cardsOfBoxes.get(boxNum);
                // An emptied box is dropped when it is drawn, and the next draw may then pick any
                // remaining box.
                if (cardsInBox.isEmpty()) {
                    cardsOfBoxes.remove(boxNum);
                    // Index 0 only marks a valid position after removal; the next draw avoids it
                    // when more than one box is left.
                    previousBoxNum = 0;
                    continue;
                }
                int cardNum = rnd.nextInt(cardsInBox.size());
                QuizCard removed = cardsInBox.remove(cardNum);
                result.add(removed);
            }
        }

        return result;
    }

    /**
     * Creates a quiz session snapshot
     */
    public QuizSnapshot snapshot() {
        return new QuizSnapshot(this);
    }

    /**
     * Removes {@link QuizCard} from the session cards and its flashcard from the box, deactivating the flashcard.
     * 
     * @param card to remove
     */
    public void removeCard(QuizCard card) {
        Flashcard flashcard = card.getFlashcard();
        flashcard.setActive(false);
        this.index--;
        this.cards.remove(card);
        FlashCardBox box = card.getBox();
        box.getCards().remove(flashcard);
    }

    /**
     * Check is cards current index is fit to cards range.
     * 
     * @return {@code true} return only when the current index less than cards size
     */
    public boolean hasNext() {
        return this.index < this.cards.size();
    }

    /**
     * Returns the next {@link QuizCard} and advances the index, like {@link java.util.Iterator#next()}.
     * 
     * @return next {@link QuizCard}
     */
    public QuizCard nextCard() {
        return this.cards.get(index++);
    }

    /**
     * Get current {@link QuizCard}.
     * 
     * @return {@code null} when {@code QuizSession#cards} is empty. Provide the last returned card otherwise.
     */
    public QuizCard currentCard() {
        if (this.cards.isEmpty()) {
            return null;
        } else {
            int current = index - 1;
            return cards.get(current < 0 ? 0 : current);
        }
    }

    /**
     * Cards statistic HTML string.
     * 
     * @return statistic Html if at least half of the answers are right, the empty quiz Html otherwise
     */
    public String getStatisticsHtml() {
        String html;
        int count = cards.size();
        int right = 0;
        for (QuizCard card : cards) {
            Boolean answer = card.getAnswer();
            // Unboxing throws if a card has no answer yet, so this is only safe once every card
            // has been answered.
            if (answer) {
                right++;
            }
        }

        if (count != 0 && count - right <= right) {
            html = LaunchApplication.getInstance().getResources()
                    .getString(R.string.flashcard_quiz_statistic_html);
        } else {
            html = LaunchApplication.getInstance().getResources()
                    .getString(R.string.flashcard_quiz_statistic_html_empty_quiz);
        }
        return html
                .replace("%RIGHT_ANSWER_COUNT%", String.valueOf(right))
                .replace("%WRONG_ANSWER_COUNT%", String.valueOf(count - right));
    }

    public List<QuizCard> getCards() {
        return cards;
    }
}
