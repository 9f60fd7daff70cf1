/*
 * Callback that receives the flashcard box a user has chosen from the list.
 */
package com.quaridex.container.flashcard.ui;

import com.quaridex.container.flashcard.model.FlashCardBox;

public interface CardSelectionListener {
	public void onCardChosen(FlashCardBox box);
}
