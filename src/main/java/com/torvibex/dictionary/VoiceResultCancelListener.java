/*
 * Dialog cancel listener that gives the focus back to the DictionaryActivity's input when the
 * recognition choice is cancelled.
 */
package com.torvibex.dictionary;

import android.content.DialogInterface;

/**
 * No recognition result picked: the query stays and the input has the focus.
 */
final class VoiceResultCancelListener implements DialogInterface.OnCancelListener {

    private final DictionaryActivity activity;

    VoiceResultCancelListener(DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.focusInput();
    }
}
