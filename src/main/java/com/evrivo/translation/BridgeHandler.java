/*
 * Runs requests from the JavaScript bridge on the looper it is built with. TranslationBridge
 * queues messages here, and handleMessage dispatches each one by its what code: it calls a host
 * method, runs the Runnable carried in obj, or launches the purchase flow. Nothing is handled
 * unless the host's page listener is absent or reports itself active.
 */
package com.evrivo.translation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quaridex.container.ActionLauncher;
import com.torvibex.dictionary.LaunchApplication;

final class BridgeHandler extends Handler {
    final TranslationBridge bridge;

    BridgeHandler(TranslationBridge bridge, Looper looper) {
        super(looper);
        this.bridge = bridge;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The whole dispatch is skipped while a page listener exists but is inactive, so requests
        // that arrive then are dropped, not deferred.
        if (bridge.host.pageListener == null || bridge.host.pageListener.isActive())
        {
            switch (msg.what)
            {
            case MessageCode.PRONOUNCE:
                bridge.host.onDetachView();
                return;

            case MessageCode.MORPHO:
                bridge.host.onDetach();
                return;

            // These codes carry a Runnable in obj that does the work.
            case MessageCode.SCROLL_TO_HIGHLIGHT:
                ((Runnable)msg.obj).run();
                return;

            case MessageCode.TRANSLATE:
                ((Runnable)msg.obj).run();
                return;

            case MessageCode.SHOW_POPUP:
                ((Runnable)msg.obj).run();
                return;

            case MessageCode.MAIL_TO:
                ((Runnable)msg.obj).run();
                return;

            case MessageCode.GO_MARKET:
                ((Runnable)msg.obj).run();
                return;

            // BUY_APP falls out of the switch to the purchase launch below; unknown codes do
            // nothing.
            case MessageCode.BUY_APP:
                break;

            default:
                return;
            }
            // Only BUY_APP reaches this line; every other case returns first, and unknown codes
            // return through default.
            ActionLauncher.launchPurchase(bridge.host.activity, LaunchApplication.getCurrentProduct());
        }
    }
}
