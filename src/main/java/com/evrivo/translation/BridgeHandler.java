package com.evrivo.translation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quaridex.container.ActionLauncher;
import com.torvibex.dictionary.LaunchApplication;

/**
 * Runs bridge messages on the main looper; the switch codes match those sent by TranslationBridge.
 */
final class BridgeHandler extends Handler {
    final TranslationBridge bridge;

    BridgeHandler(TranslationBridge bridge, Looper looper) {
        super(looper);
        this.bridge = bridge;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages are ignored while a page listener exists but is detached; with no listener they
        // always run.
        if (bridge.host.pageListener == null || bridge.host.pageListener.isActive())
        {
            switch (msg.what)
            {
            case 1:
                bridge.host.onDetachView();
                return;

            case 2:
                bridge.host.onDetach();
                return;

            // Codes 0, 3, 5, 6 and 7 carry a Runnable in obj that does the work.
            case 0:
                ((Runnable)msg.obj).run();
                return;

            case 3:
                ((Runnable)msg.obj).run();
                return;

            case 5:
                ((Runnable)msg.obj).run();
                return;

            case 6:
                ((Runnable)msg.obj).run();
                return;

            case 7:
                ((Runnable)msg.obj).run();
                return;

            // Code 4 falls out of the switch to the purchase launch below; unknown codes do
            // nothing.
            case 4:
                break;

            default:
                return;
            }
            ActionLauncher.launchPurchase(bridge.host.activity, LaunchApplication.getCurrentProduct());
        }
    }
}
