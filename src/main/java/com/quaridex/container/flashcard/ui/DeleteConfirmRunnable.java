/*
 * Deletes the boxes checked in the settings list, saves the deck, refreshes the list, ends the
 * action mode, then updates the select-all item.
 */
package com.quaridex.container.flashcard.ui;

import android.view.ActionMode;

import com.quaridex.container.flashcard.FlashCardManager;
import com.quaridex.container.flashcard.ui.adapter.FlashcardListAdapter;

final class DeleteConfirmRunnable implements Runnable {
	private final ActionMode actionMode;
	private final ContextualSelectionCallback owner;

	DeleteConfirmRunnable(final ContextualSelectionCallback owner, final ActionMode actionMode) {
		this.owner = owner;
		this.actionMode = actionMode;
	}

	public final void run() {
		final FlashCardManager fcManager = owner.fragment.deck;
		// Checked list item ids are turned into card ids by the adapter before removal.
		fcManager.removeByIds(owner.fragment.adapter.getCardIds(owner.fragment.listView.getCheckedItemIds()));
		fcManager.save();
		owner.fragment.refreshCards();
		actionMode.finish();
		// The select-all state is worked out from the adapter's cards after the refresh, so it
		// reflects the list without the deleted boxes.
		FCSettingsFragment.updateSelectAllItem(owner.fragment.selectAllItem, !FCSettingsFragment.allSelected(((FlashcardListAdapter) owner.fragment.listView.getAdapter()).getCards()));
	}
}
