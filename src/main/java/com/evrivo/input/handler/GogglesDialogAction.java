package com.evrivo.input.handler;

import com.quaridex.container.util.NetworkUtils;

/**
 * Confirms the install hint: opens the store page of the picture-search app.
 */
final class GogglesDialogAction implements Runnable {
    final GogglesInputHandler handler;

    GogglesDialogAction( GogglesInputHandler handler ) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        NetworkUtils.openMarket( handler.activity, "com.google.android.apps.unveil" );
    }
}
