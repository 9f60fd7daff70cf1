/*
 * Broadcast receiver for the common string-list dialog. When the dialog reports an item choice,
 * the chosen value becomes the fragment's query.
 */
package com.torvibex.dictionary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quaridex.container.dialogs.CommonDialogFragment;
import com.quaridex.container.dialogs.CommonDialogStringList;

/**
 * Puts the recognition match the user picked from the list into the search field.
 */
final class VoiceResultReceiver extends BroadcastReceiver {
    final WordsFragmentDictionary fragment;

    VoiceResultReceiver(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other listener types are ignored; calling equals on the constant also copes with a null
        // type.
        if (CommonDialogStringList.onItemKey.equals(CommonDialogFragment.getListenerType(intent))) {
            // The value comes from the itemValueKey extra; if that extra is missing, null is
            // passed to setQuery.
            fragment.setQuery(intent.getStringExtra(CommonDialogStringList.itemValueKey));
        }
    }
}
