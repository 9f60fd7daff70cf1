/*
 * On any broadcast it receives, refreshes the settings fragment's select-all item from whether all
 * its cards are selected, passing the negated state.
 */
package com.quaridex.container.flashcard.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DetailSettingsReceiver extends BroadcastReceiver {
    final FCDetailSettingsFragment fragment;

    DetailSettingsReceiver(FCDetailSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        FCSettingsFragment.updateSelectAllItem(this.fragment.selectAllItem, !this.fragment.allCardsSelected());
    }
}
