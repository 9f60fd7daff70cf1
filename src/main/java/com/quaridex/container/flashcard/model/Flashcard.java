/*
 * Keeps one card's front and back identities, its position in its box, its state flags and its
 * quiz statistics, and writes them to JSON. The box sets active, selected and added during
 * selection; the quiz counts shows and right answers, and the percentage comes from those. Only
 * active, learned and the statistics are stored; selected and added are rebuilt on reading.
 */
package com.quaridex.container.flashcard.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One card of a box: a front and a back part of an article, its quiz statistics and its flags.
 */
public final class Flashcard implements Serializable {
    private CardIdentity front;
    private CardIdentity back;
    /**
     * Position of the card among its box's entries; it is part of equality and never changes.
     */
    private final int cardIndex;
    private boolean active = true;
    /**
     * A new card starts selected, active and added; FlashCardBox clears added for cards that are
     * only offered.
     */
    private boolean selected = true;
    private boolean added = true;
    private boolean learned;
    private int showCount;
    private int knownCount;
    /**
     * Written and read as a long; only setLastShown changes it here.
     */
    private long lastShown;

    public Flashcard(CardIdentity front, CardIdentity back, int cardIndex) {
        this.front = front;
        this.back = back;
        this.cardIndex = cardIndex;
    }

    public Flashcard(JSONObject json) throws JSONException {
        front = new CardIdentity(json.getJSONObject("front"));
        back = new CardIdentity(json.getJSONObject("back"));
        // A missing index reads as 0.
        cardIndex = json.optInt("index");
        active = json.optBoolean("active", true);
        // selected is not stored, so it is restored from active, and added keeps its default true;
        // a loaded inactive card therefore counts as added but unselected.
        selected = active;
        learned = json.optBoolean("learned");
        showCount = json.optInt("shown");
        knownCount = json.optInt("known");
        lastShown = json.optLong("lastShown");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("front", front.toJson());
        json.put("back", back.toJson());
        json.put("index", cardIndex);
        json.put("active", active);
        json.put("learned", learned);
        json.put("shown", showCount);
        json.put("known", knownCount);
        json.put("lastShown", lastShown);
        return json;
    }

    public CardIdentity getFrontIdentity() {
        return front;
    }

    public CardIdentity getBackIdentity() {
        return back;
    }

    /**
     * The part the card is known by: its front.
     */
    public CardIdentity getIdentity() {
        return front;
    }

    public void setFrontAndBack(CardIdentity front, CardIdentity back) {
        // Changes fields that equals and hashCode use.
        this.front = front;
        this.back = back;
    }

    public int getCardIndex() {
        return cardIndex;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public boolean isLearned() {
        return learned;
    }

    public void setLearned(boolean learned) {
        this.learned = learned;
    }

    public void setLastShown(long lastShown) {
        this.lastShown = lastShown;
    }

    public void incrementShowCount() {
        showCount++;
    }

    public void incrementKnownCount() {
        knownCount++;
    }

    /**
     * Share of right answers, 0 to 100; 0 before the first quiz.
     */
    public int getPercent() {
        // Integer division: 2 right out of 3 shows gives 66.
        return showCount == 0 ? 0 : knownCount * 100 / showCount;
    }

    public boolean isPercentVisible() {
        // Lets the UI tell the 0 shown before any quiz apart from a real score of 0.
        return showCount > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Flashcard)) {
            return false;
        }
        Flashcard other = (Flashcard) o;
        // Flags and statistics are ignored, so a card with new scores still equals its earlier
        // copy.
        return cardIndex == other.cardIndex && front.equals(other.front) && back.equals(other.back);
    }

    @Override
    public int hashCode() {
        return (front.hashCode() * 31 + back.hashCode()) * 31 + cardIndex;
    }

    @Override
    public String toString() {
        return "Flashcard{" + cardIndex + ": " + front + " / " + back + ", active=" + active + "}";
    }
}
