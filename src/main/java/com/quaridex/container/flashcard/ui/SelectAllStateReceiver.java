/*
 * Registered for the grid item-click broadcast, this receiver recomputes the select-all icon from
 * the box after a card changes, passing the negated all-selected state as the constructor does.
 */
package com.quaridex.container.flashcard.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SelectAllStateReceiver extends BroadcastReceiver {
    final FlashCardAddingController owner;

    SelectAllStateReceiver(FlashCardAddingController controller) {
        this.owner = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        FlashCardAddingController.setSelectAllIcon(owner.selectAllButton, !owner.cardBox.isAllSelected());
    }
}
