/*
 * Runs on the main looper, so the progress indicator is always changed on the UI thread. Message
 * 13 turns the indicator on and sets working, 14 turns both off, and any other message is ignored.
 */
package com.evrivo.translation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torvibex.dictionary.TranslateProgressActivity;

/**
 * Progress messages of a translate screen on the main thread: 13 is sent a second after a load
 * starts, 14 when it ends.
 */
public final class TranslationHandler extends Handler {

    private final TranslateProgressActivity activity;
    /**
     * Volatile, so a value set here is seen by any thread that calls isWorking.
     */
    private volatile boolean working;

    public TranslationHandler(TranslateProgressActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    public boolean isWorking() {
        return working;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 13:
            working = true;
            activity.setProgressBarIndeterminateVisibility(true);
            break;
        case 14:
            working = false;
            activity.setProgressBarIndeterminateVisibility(false);
            break;
        }
    }
}
