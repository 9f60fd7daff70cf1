/*
 * Toggles the row's selection when the card view is tapped and broadcasts the card locally under
 * FC_HOLDER_ITEM. The broadcast is skipped once the weakly held activity is gone.
 */
package com.quaridex.container.flashcard.ui.widget;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

final class DetailsClickListener implements View.OnClickListener {

    final FlashcardView view;

    DetailsClickListener(FlashcardView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setSelected(!view.state.isSelected());

        if (view.activityRef.get() != null) {
            Intent intent = new Intent("FC_HOLDER_ITEM_CLICK_BROADCAST");

            intent.putExtra("FC_HOLDER_ITEM", view.card);
            LocalBroadcastManager.getInstance(view.activityRef.get()).sendBroadcast(intent);
        }
    }
}
