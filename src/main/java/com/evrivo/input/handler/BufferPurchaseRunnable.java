/*
 * Action passed to the demo-mode yes/no dialog: opens the purchase flow for the current product
 * from the buffer handler's activity.
 */
package com.evrivo.input.handler;

import com.quaridex.container.ActionLauncher;
import com.torvibex.dictionary.LaunchApplication;

final class BufferPurchaseRunnable implements Runnable {
    final BufferInputHandler handler;

    BufferPurchaseRunnable( BufferInputHandler handler ) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        ActionLauncher.launchPurchase( handler.activity, LaunchApplication.getCurrentProduct() );
    }
}
