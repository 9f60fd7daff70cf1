package com.evrivo.input.handler;

import com.quaridex.container.util.NetworkUtils;

/**
 * Confirms the install hint: opens the store page of the voice-search app.
 */
final class VoiceDialogAction implements Runnable {
    final VoiceInputHandler handler;

    VoiceDialogAction( VoiceInputHandler handler ) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        NetworkUtils.openMarket( handler.activity, "com.google.android.voicesearch" );
    }
}
