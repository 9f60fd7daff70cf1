/*
 * Cuts short a load that is still in progress when the user starts touching the old translate
 * screen.
 */
package com.evrivo.translation;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the old translate screen: a touch stops a page that is still loading so the
 * tap reaches the shown article; the view handles the touch itself.
 */
final class TranslateTouchListener implements View.OnTouchListener {

    final TranslateImpl translator;

    TranslateTouchListener(TranslateImpl translator) {
        this.translator = translator;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the first event of a gesture (ACTION_DOWN) counts, and only while the view is
        // attached (it has a Handler) and a TranslationHandler reports a load in progress.
        if (event.getAction() == MotionEvent.ACTION_DOWN && view.getHandler() != null
                && translator.getHandler() instanceof TranslationHandler
                && ((TranslationHandler) translator.getHandler()).isWorking()) {
            translator.stopLoading();
        }
        // Returning false leaves the event to the view in every case.
        return false;
    }
}
