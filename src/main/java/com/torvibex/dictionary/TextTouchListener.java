/*
 * Touch listener for the text view of a TranslateStrActivity; it decides only whether the view's
 * own touch handling runs.
 */
package com.torvibex.dictionary;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the text go to its word links; a touch that starts outside them changes nothing.
 */
final class TextTouchListener implements View.OnTouchListener {

    private final TranslateStrActivity activity;

    TextTouchListener(TranslateStrActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch, so the view's own handling, and with it any clickable
        // spans, runs only while the activity is not finishing.
        return activity.isFinishing();
    }
}
