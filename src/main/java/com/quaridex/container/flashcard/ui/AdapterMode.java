/*
 * Chooses how FlashcardAdapter behaves: while adding cards or in detail settings.
 */
package com.quaridex.container.flashcard.ui;

public enum AdapterMode {
    ADD_CARDS, DETAIL_SETTINGS
}
