/*
 * Handles clicks on the settings list of flashcard boxes. A card click passes the box to the
 * fragment's callbacks, when they are set. An item click toggles the box's active flag, redraws
 * that row and updates the select-all item.
 */
package com.quaridex.container.flashcard.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quaridex.container.flashcard.model.FlashCardBox;
import com.quaridex.container.flashcard.ui.adapter.CardClickCallback;

public final class BoxItemClickListener implements AdapterView.OnItemClickListener, CardClickCallback {
	final FCSettingsFragment fragment;

	protected BoxItemClickListener(final FCSettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCardClick(final Integer position) {
		if (fragment.callbacks != null) {
			fragment.callbacks.onCardChosen(fragment.cards.get(position));
		}
	}
	

	// Changes item state when it is clicked
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		final FlashCardBox box = fragment.cards.get(position);
		box.toggleActive();
		// The row is redrawn in place by handing getView its current child view. Child indices
		// count only visible rows, so position 12 with first visible position 10 is child 2.
		fragment.adapter.getView(position, fragment.listView.getChildAt(position - fragment.listView.getFirstVisiblePosition()), fragment.listView);
		// The second argument is true while at least one box in the deck is not active.
		FCSettingsFragment.updateSelectAllItem(fragment.selectAllItem, fragment.deck.getCards().size() != fragment.deck.countActive());
	}
}
