/*
 * Orders flashcard boxes by their words, using the comparison rules of the current deck's
 * dictionary.
 */
package com.quaridex.container.flashcard.ui;

import java.util.Comparator;

import com.quaridex.container.flashcard.model.FlashCardBox;

final class DeckComparator implements Comparator {
	private final FCSettingsFragment fragment;

	DeckComparator(final FCSettingsFragment fragment) {
		this.fragment = fragment;
	}

	// Orders flashcard boxes
	public final int compare(final Object obj1, final Object obj2) {
		final FlashCardBox lhs = (FlashCardBox) obj1;
		final FlashCardBox rhs = (FlashCardBox) obj2;
		// The deck is read from the fragment on every compare, so the order follows whichever deck
		// the fragment holds at that moment.
		return fragment.deck.getDictionary().compareWords(lhs.getWord(), rhs.getWord());
	}
}
