/*
 * Names the two kinds of flash card box: one card per article, or several per article.
 */
package com.quaridex.container.flashcard.model;

/**
 * A box holds either one card for the whole article or one card per translation of it.
 */
public enum CardType {
    ONE_CARD_FOR_ARTICLE, MANY_CARDS_FOR_ARTICLE,
}
