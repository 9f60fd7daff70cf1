/*
 * Runs after a delay posted by the controller's constructor. It builds the card adapter over the
 * controller's card list in add-cards mode, stores it on the controller and attaches it to the
 * grid. It then registers the controller's select-all receiver for the item-click local broadcast.
 */
package com.quaridex.container.flashcard.ui;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.GridView;

import com.quaridex.container.flashcard.ui.adapter.FlashcardAdapter;

final class AddingCardsGridSetup implements Runnable {
    final FlashCardAddingController owner;
    final GridView gridView;

    AddingCardsGridSetup(FlashCardAddingController controller, GridView gridView) {
        this.owner = controller;
        this.gridView = gridView;
    }

    @Override
    public void run() {
        owner.cardsAdapter = new FlashcardAdapter(owner.fragment.getActivity(), gridView, owner.cards, AdapterMode.ADD_CARDS,  owner.webViewWidget);
        gridView.setAdapter( owner.cardsAdapter);

        // The controller's onDismiss unregisters this receiver through the same activity's
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance( owner.fragment.getActivity()).registerReceiver( owner.selectAllReceiver,
                new IntentFilter("FC_HOLDER_ITEM_CLICK_BROADCAST"));
    }
}
