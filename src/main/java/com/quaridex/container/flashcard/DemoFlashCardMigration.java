/*
 * Checks each flash card box from the demo word base against the loaded dictionary, then keeps it,
 * rewrites its cards to fit the current base, or moves it to a removed set. migrateCardBoxes walks
 * the caller's set and removes rejected boxes from it in place, so afterwards that set holds only
 * kept boxes and getRemovedCardBoxes returns the rest. A box is first matched by its list index,
 * word index and stored word. Single-card article boxes are dropped only when they point at a demo
 * article, while other boxes are re-translated through a FlashCardTranslationCollector to rebuild
 * card positions. The dictionary's selected list, filter, direction and engine listener change as
 * a side effect.
 */
package com.quaridex.container.flashcard;

import android.text.TextUtils;

import com.quaridex.container.flashcard.model.CardIdentity;
import com.quaridex.container.flashcard.model.Flashcard;
import com.quaridex.container.flashcard.model.CardType;
import com.quaridex.container.flashcard.model.FlashCardBox;
import com.quaridex.container.util.DemoArticles;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.translation.entry.FlashCardEntry;
import com.evrivo.wrappers.engine.EngineCallback;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Migrates flash card boxes created in the demo version to the word base of
 * the full version and collects the boxes that could not be migrated.
 */
public final class DemoFlashCardMigration {

    /**
     * Held by reference: migration removes rejected boxes directly from the caller's set, so that
     * set must support removal through its iterator.
     */
    private final Set<FlashCardBox> cardBoxes;
    private final Dictionary dictionary;
    /**
     * Collects every box taken out of cardBoxes, whether for a word mismatch, a demo article, an
     * empty card list or an exception; it is never cleared, so repeated migrations add to it.
     */
    private Set<FlashCardBox> removedCardBoxes;

    public DemoFlashCardMigration(Set<FlashCardBox> cardBoxes, Dictionary dictionary) {
        this.cardBoxes = cardBoxes;
        this.dictionary = dictionary;
        removedCardBoxes = new HashSet<>();
    }

    public final void migrateCardBoxes() {
        new StringBuilder()
                .append(this.hashCode()).append("|")
                .append("\t")
                .append("MigrationFlashCardsDemoToFull.migrate; Dictionary word base :")
                .append(this.dictionary.getEngine().getBaseName());

        new StringBuilder()
                .append(this.hashCode()).append("|")
                .append("\t")
                .append("MigrationFlashCardsDemoToFull.migrate; mCardBoxes.size():")
                .append(this.cardBoxes.size());

        // An explicit iterator is used so boxes can be removed inside the loop without a
        // ConcurrentModificationException.
        final Iterator<FlashCardBox> cardBoxIterator = this.cardBoxes.iterator();
        while (cardBoxIterator.hasNext()) {
            final FlashCardBox flashCardBox = cardBoxIterator.next();
            try {

                // The stored list is selected before the lookup so that wordIndex is resolved in
                // the same list the box was created from.
                this.dictionary.selectList(flashCardBox.getIdentity().listIndex);
                this.dictionary.setFilter(-1);
                final String thisBase = this.dictionary.getWord(flashCardBox.getIdentity().wordIndex);

                // A box stays only if the word at its stored position in the current base is
                // non-empty and compareWords returns 0 against the word saved with the box.
                if (TextUtils.isEmpty(thisBase) || this.dictionary.compareWords(thisBase, flashCardBox.getIdentity().word) != 0) {
                    // if box not in dictionary - remove box
                    new StringBuilder()
                            .append(this.hashCode()).append("|")
                            .append("\t")
                            .append("MigrationFlashCardsDemoToFull.migrate; remove card box; Words are not equals: thisBase:")
                            .append(thisBase)
                            .append(" != storedCard:")
                            .append(flashCardBox.getIdentity().word);

                    this.removedCardBoxes.add(flashCardBox);
                    cardBoxIterator.remove();

                    continue;
                }

                // Single-card article boxes are not re-translated: they keep their cards unchanged
                // unless the article is a demo one, and in both cases processing moves on to the
                // next box.
                if (flashCardBox.getType() == CardType.ONE_CARD_FOR_ARTICLE) {
                    // remove only Demo article
                    if (DemoArticles.isDemoArticle(flashCardBox.getIdentity(), dictionary)) {
                        new StringBuilder()
                                .append(this.hashCode()).append("|")
                                .append("\t")
                                .append("MigrationFlashCardsDemoToFull.migrate; remove card box(ONE_CARD_FOR_ARTICLE); It is DEMO article : ")
                                .append(flashCardBox.getIdentity().word);

                        this.removedCardBoxes.add(flashCardBox);
                        cardBoxIterator.remove();
                    }

                    continue;
                }

                // The collector is the engine listener only around translate, so it receives the
                // entries of this one article; the listener is cleared afterwards so later engine
                // calls do not feed it.
                FlashCardTranslationCollector collector = new FlashCardTranslationCollector(LaunchApplication.getInstance(), this.dictionary);
                this.dictionary.selectList(flashCardBox.getIdentity().listIndex);
                this.dictionary.reset();
                WordItem word = this.dictionary.getWordItem(flashCardBox.getIdentity());
                collector.translateItem(word);
                this.dictionary.getEngine().setListener(collector);
                this.dictionary.reset();
                this.dictionary.setDirection(word.getDirection());
                this.dictionary.translate(word.getIndex());
                this.dictionary.getEngine().setListener((EngineCallback) null);

                // The visible flash card entries gathered during translation become the candidate
                // cards, and each stored card's index picks its entry in this list.
                List<FlashCardEntry> cardsForArticle =
                        this.dictionary.getFlashCards(collector.getTranslations(), this.dictionary.getWordItem(flashCardBox.getIdentity()));
                new StringBuilder()
                        .append(this.hashCode()).append("|")
                        .append("\t")
                        .append("MigrationFlashCardsDemoToFull.migrate; cardsForArticle: ")
                        .append(cardsForArticle.size())
                        .append(" parentArticle: ")
                        .append(flashCardBox.getIdentity().toString());

                // With no cards available in the current base, the whole box is removed rather
                // than kept empty.
                if (cardsForArticle.isEmpty()) {
                    new StringBuilder()
                            .append(this.hashCode()).append("|")
                            .append("\t")
                            .append("MigrationFlashCardsDemoToFull.migrate; remove card box; In current base flashcards is unavailable for article:")
                            .append(flashCardBox.getIdentity().word);

                    this.removedCardBoxes.add(flashCardBox);
                    cardBoxIterator.remove();
                    continue;
                }

                final Iterator<Flashcard> cardStateIterator = flashCardBox.getCards().iterator();
                while (cardStateIterator.hasNext()) {
                    final Flashcard cardState = cardStateIterator.next();

                    final int index = cardState.getCardIndex();

                    // Cards whose index falls outside the new list are dropped. For example, with
                    // three entries a card at index 3 is removed, while one at index 2 is mapped
                    // to entry 2. A box can lose all its cards this way and still be kept.
                    if (index >= cardsForArticle.size()) {
                        new StringBuilder()
                                .append(this.hashCode()).append("|")
                                .append("\t")
                                .append("MigrationFlashCardsDemoToFull.migrate; remove card:")
                                .append(cardState.toString());

                        cardStateIterator.remove();
                        continue;
                    }

                    new StringBuilder()
                            .append(this.hashCode()).append("|")
                            .append("\t")
                            .append("MigrationFlashCardsDemoToFull.migrate; update card from:")
                            .append(cardState.toString());

                    FlashCardEntry cardForArticle = cardsForArticle.get(index);
                    WordItem item = collector.getCurrentItem();
                    // Front and back are rebuilt from the current base's card entries of the item,
                    // replacing the demo-base positions.
                    cardState.setFrontAndBack(CardIdentity.create(item, cardForArticle.frontStart, cardForArticle.frontEnd),
                            CardIdentity.create(item, cardForArticle.backStart, cardForArticle.backEnd));

                    new StringBuilder()
                            .append(this.hashCode()).append("|")
                            .append("\t")
                            .append("MigrationFlashCardsDemoToFull.migrate; update card to:")
                            .append(cardState.toString());
                }

                new StringBuilder()
                        .append(this.hashCode()).append("|")
                        .append("\t")
                        .append("MigrationFlashCardsDemoToFull.migrate; after migrate cards in box: ")
                        .append(flashCardBox.getCards().size());
            } catch (Exception ignored) {
                // Any exception while checking or rebuilding a box removes that whole box instead
                // of stopping the migration of the others.
                this.removedCardBoxes.add(flashCardBox);
                cardBoxIterator.remove();
            }
        }
    }

    /**
     * Returns the live set filled by migrateCardBoxes, so it is empty until migration has run.
     */
    public final Set<FlashCardBox> getRemovedCardBoxes() {
        return this.removedCardBoxes;
    }
}
