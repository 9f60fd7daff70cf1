/*
 * Registers a receiver for the flashcard invalidate action right after the words screen is
 * created. It unregisters that receiver before the screen is destroyed, so the receiver lives only
 * as long as the activity.
 */
package com.quaridex.container;

import android.content.IntentFilter;
import android.os.Bundle;

import com.quaridex.container.flashcard.FlashCardStorage;
import com.torvibex.dictionary.WordsActivity;

/**
 * The entry to the selected product's dictionary: the words screen, which also listens for
 * flashcard changes made by other processes so that the open session is reloaded.
 */
public class CatalogActivity extends WordsActivity {
    private ProcessBroadcastReceiver processReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        processReceiver = new ProcessBroadcastReceiver(this);
        registerReceiver(processReceiver, new IntentFilter(FlashCardStorage.invalidateAction));
    }

    @Override
    protected void onDestroy() {
        // The null check and the reset make sure the receiver is unregistered at most once;
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        if (processReceiver != null) {
            unregisterReceiver(processReceiver);
            processReceiver = null;
        }
        super.onDestroy();
    }
}
