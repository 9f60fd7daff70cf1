/*
 * Broadcast receiver for the string-list dialog's results. It handles only item picks and opens
 * the picked string in the fragment, at the list index stored in the dialog's sender arguments.
 */
package com.torvibex.dictionary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quaridex.container.dialogs.CommonDialogFragment;
import com.quaridex.container.dialogs.CommonDialogStringList;

/**
 * Opens the word form the user picked from the list, in the list the dialog was shown for
 * ("item_list_index" of the dialog's arguments).
 */
final class OpenItemReceiver extends BroadcastReceiver {
    final WordsFragmentDictionary fragment;

    OpenItemReceiver(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts of any other listener type are ignored.
        if (CommonDialogStringList.onItemKey.equals(CommonDialogFragment.getListenerType(intent))) {
            Bundle args = intent.getBundleExtra(CommonDialogFragment.senderArgsKey);
            // The sender arguments are read without a null check, so the dialog must have been
            // given them; if only "item_list_index" is missing, getInt yields 0.
            fragment.openWord(intent.getStringExtra(CommonDialogStringList.itemValueKey), args.getInt("item_list_index"));
        }
    }
}
