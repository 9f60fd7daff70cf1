/*
 * Lets the article view take touches only while the controller is not busy: true from onTouch
 * consumes the event, and false passes it on to the view.
 */
package com.evrivo.translation;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the article view: touches are swallowed while the controller is busy opening
 * an image or table screen, otherwise the view handles them.
 */
final class TouchHandler implements View.OnTouchListener {

    final TranslationController controller;

    TouchHandler(TranslationController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // isBusy is read on every event, so touches reach the view again as soon as the controller
        // stops being busy.
        return controller.isBusy();
    }
}
