/*
 * Holds the flash cards made from one article and serializes them as JSON with a numeric id, a
 * type, the article's identity and an active flag. A one-card box gets a single card whose front
 * and back are the article itself. A many-cards box runs a translation with a
 * FlashCardTranslationCollector attached to the engine and turns each flash card entry into an
 * offered card. The UI sets the selection flags, merge adds offered cards, and applySelection
 * settles them into added, inactive or removed. Progress, level and the marked state all come from
 * the cards' quiz statistics.
 */
package com.quaridex.container.flashcard.model;

import com.quaridex.container.flashcard.FlashCardTranslationCollector;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.translation.entry.FlashCardEntry;
import com.evrivo.wrappers.engine.EngineCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The cards made from one article. Two boxes are equal when they have the same type and article.
 */
public final class FlashCardBox implements Serializable {
    /**
     * Last id handed out, shared by all boxes of the run and only changed inside the synchronized
     * generateIds.
     */
    private static long lastId;

    private final long id;
    private final CardType type;
    private final CardIdentity identity;
    private final List<Flashcard> cards = new ArrayList<Flashcard>();
    /**
     * Stored in JSON; a box read without the key is active.
     */
    private boolean active = true;
    /**
     * Set only by applySelection and never stored, so a box read from JSON starts without changes.
     */
    private boolean changed;

    public FlashCardBox(long id, CardType type, CardIdentity identity) {
        this.id = id;
        this.type = type;
        this.identity = identity;
    }

    public FlashCardBox(JSONObject json) throws JSONException {
        // Uses the stored id.
        this(json.getLong("id"), json);
    }

    /**
     * Reads a stored box but gives it the id passed in.
     */
    public FlashCardBox(long id, JSONObject json) throws JSONException {
        this.id = id;
        // valueOf throws IllegalArgumentException for a type name that is not a CardType constant.
        this.type = CardType.valueOf(json.getString("type"));
        this.identity = new CardIdentity(json.getJSONObject("identity"));
        this.active = json.optBoolean("active", true);
        // A missing cards array leaves the box empty rather than failing.
        JSONArray array = json.optJSONArray("cards");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                cards.add(new Flashcard(array.getJSONObject(i)));
            }
        }
    }

    /**
     * A new one-card box for the word's article.
     */
    public static FlashCardBox create(WordItem item) {
        FlashCardBox box = new FlashCardBox(generateIds(1).get(0), CardType.ONE_CARD_FOR_ARTICLE, CardIdentity.fromWordItem(item));
        // Adds the one card whose front and back are the box's own identity.
        box.rebuildCards();
        return box;
    }

    /**
     * A new many-cards box: one card per flashcard part the dictionary marks in the word's article.
     * The cards are only offered (not added) until the selection is applied.
     */
    public static FlashCardBox createForDictionary(WordItem item, int dictionaryId) {
        Dictionary dictionary = LaunchApplication.getInstance().getOrCreateSession().getDictionary(dictionaryId);
        // The collector first records the item, then receives the engine's callbacks while the
        // article is translated.
        FlashCardTranslationCollector collector = new FlashCardTranslationCollector(LaunchApplication.getInstance(), dictionary);
        collector.translateItem(item);
        dictionary.getEngine().setListener(collector);
        // The finally block detaches the collector even when translation throws, so later
        // translations on this engine do not feed it.
        try {
            // The dictionary is reset and set to the item's direction before the article at the
            // item's index is translated.
            dictionary.reset();
            dictionary.setDirection(item.getDirection());
            dictionary.translate(item.getIndex());
        } finally {
            dictionary.getEngine().setListener((EngineCallback) null);
        }
        // Entries come from the translations the collector gathered, so this must run after
        // translate.
        List<FlashCardEntry> entries = dictionary.getFlashCards(collector.getTranslations(), item);
        WordItem article = collector.getCurrentItem();
        // The box is keyed by the clicked item, while the card sides point into the article item
        // the collector ended on.
        FlashCardBox box = new FlashCardBox(generateIds(1).get(0), CardType.MANY_CARDS_FOR_ARTICLE, CardIdentity.fromWordItem(item));
        for (int i = 0; i < entries.size(); i++) {
            FlashCardEntry entry = entries.get(i);
            // Each entry's front and back start and end go into the list index and word index
            // slots of the side identities; the card index is the entry's position.
            Flashcard card = new Flashcard(CardIdentity.create(article, entry.frontStart, entry.frontEnd),
                    CardIdentity.create(article, entry.backStart, entry.backEnd), i);
            // Selected stays true by default, so the new cards show as chosen but count as not
            // added until applySelection.
            card.setAdded(false);
            box.cards.add(card);
        }
        return box;
    }

    /**
     * Ids grow with the clock and never repeat within a run.
     */
    public static synchronized List<Long> generateIds(int count) {
        List<Long> ids = new ArrayList<Long>(count);
        for (int i = 0; i < count; i++) {
            // E.g. lastId 1000 with a clock of 990 gives 1001, and a clock of 2000 gives 2000, so
            // several ids taken in one millisecond still rise by one.
            lastId = Math.max(lastId + 1, System.currentTimeMillis());
            ids.add(lastId);
        }
        return ids;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("type", type.name());
        json.put("identity", identity.toJson());
        json.put("active", active);
        JSONArray array = new JSONArray();
        for (Flashcard card : cards) {
            array.put(card.toJson());
        }
        json.put("cards", array);
        return json;
    }

    public long getId() {
        return id;
    }

    public CardType getType() {
        return type;
    }

    public CardIdentity getIdentity() {
        return identity;
    }

    public String getWord() {
        return identity.word;
    }

    public List<Flashcard> getCards() {
        // The live list, so changes made by callers change the box.
        return cards;
    }

    /**
     * Score of the box: the mean right-answer percentage of its cards, 0 to 100.
     */
    public int getProgress() {
        if (cards.isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (Flashcard card : cards) {
            sum += card.getPercent();
        }
        // Integer division: cards at 100, 50 and 33 give 183 / 3 = 61.
        return sum / cards.size();
    }

    public boolean isEmpty() {
        return cards.isEmpty();
    }

    /**
     * The front of the box's row in the card list: its word.
     */
    public String getFront() {
        return identity.word;
    }

    /**
     * The line under the word: the name of the list the word comes from, if known.
     */
    public String getComment() {
        return identity.listName;
    }

    /**
     * Marked once every card of the box is learned.
     */
    public boolean isMarked() {
        // An empty box is never marked.
        if (cards.isEmpty()) {
            return false;
        }
        for (Flashcard card : cards) {
            if (!card.isLearned()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Learning level 0 to 3, a quarter of the progress each.
     */
    public int getLevel() {
        // E.g. progress 0 to 24 gives 0, 50 gives 2, and 100 gives 4, which is capped to 3.
        return Math.min(getProgress() / 25, 3);
    }

    public String getLevelLabel() {
        return getProgress() + "%";
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void toggleActive() {
        active = !active;
    }

    public boolean matches(CardIdentity identity, CardType type) {
        // Compares identities with CardIdentity.equals, so only list index, word index and word
        // decide.
        return this.type == type && this.identity.equals(identity);
    }

    /**
     * A one-card box has a single card showing the whole article.
     */
    public void rebuildCards() {
        // An existing card is kept so its quiz statistics survive; only its front and back are
        // reset.
        if (cards.isEmpty()) {
            cards.add(new Flashcard(identity, identity, 0));
        } else {
            cards.get(0).setFrontAndBack(identity, identity);
        }
    }

    /**
     * Adds the other box's cards this box lacks; they come unselected, so they are only offered.
     */
    public void merge(FlashCardBox other) {
        for (Flashcard card : other.cards) {
            // contains uses Flashcard.equals: same card index, front and back.
            if (!cards.contains(card)) {
                // The other box's card objects themselves are added, and their flags are changed
                // in place.
                card.setSelected(false);
                card.setAdded(false);
                cards.add(card);
            }
        }
    }

    public boolean isAllSelected() {
        // An empty box counts as all selected.
        for (Flashcard card : cards) {
            if (!card.isSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Selected cards become active and added; unselected cards go out of the quiz, and offered
     * cards that were never added are dropped.
     */
    public void applySelection() {
        changed = false;
        Iterator<Flashcard> iterator = cards.iterator();
        while (iterator.hasNext()) {
            Flashcard card = iterator.next();
            // A change is recorded when a card's selection differs from its active or added flag,
            // e.g. an offered card (added false) that stays selected.
            if (card.isSelected() != card.isActive() || card.isSelected() != card.isAdded()) {
                changed = true;
            }
            // There are three outcomes. Selected cards become active and added. Unselected added
            // cards stay but go inactive. Unselected cards that were never added are removed
            // through the iterator, which avoids ConcurrentModificationException.
            card.setActive(card.isSelected());
            if (card.isSelected()) {
                card.setAdded(true);
            } else if (!card.isAdded()) {
                iterator.remove();
            }
        }
    }

    /**
     * True when the last applySelection changed a card and the box still has cards.
     */
    public boolean hasChanges() {
        // A selection that removes every card reports no change.
        return changed && !cards.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FlashCardBox)) {
            return false;
        }
        FlashCardBox other = (FlashCardBox) o;
        // id and cards are ignored; hashCode uses the same two fields.
        return type == other.type && identity.equals(other.identity);
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + identity.hashCode();
    }

    @Override
    public String toString() {
        return "FlashCardBox{" + id + ", " + type + ", " + identity + ", cards=" + cards.size() + "}";
    }
}
