/*
 * Purchase action for the demo-mode dialog. The handler's activity must be an ActionBarActivity,
 * or the cast in run throws ClassCastException.
 */
package com.evrivo.input.handler;

import com.quaridex.container.ActionLauncher;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;

final class GogglesPurchaseRunnable implements Runnable {
    final GogglesInputHandler handler;

    GogglesPurchaseRunnable( GogglesInputHandler handler ) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        ActionLauncher.launchPurchase( (ActionBarActivity) handler.activity, LaunchApplication.getCurrentProduct() );
    }
}
