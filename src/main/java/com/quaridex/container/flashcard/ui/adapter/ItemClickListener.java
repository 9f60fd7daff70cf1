/*
 * Forwards a row click to the adapter's listener, passing the clicked view's tag cast to Integer;
 * the click is dropped while no listener is set.
 */
package com.quaridex.container.flashcard.ui.adapter;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

    final FlashcardListAdapter adapter;

    ItemClickListener(FlashcardListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            Integer id = (Integer) v.getTag();
            adapter.listener.onCardClick(id);
        }
    }
}
