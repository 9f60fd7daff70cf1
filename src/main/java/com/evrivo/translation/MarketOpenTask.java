/*
 * Runnable carried by a GO_MARKET message; it opens the store page for the host activity's own
 * package name.
 */
package com.evrivo.translation;

import com.quaridex.container.util.NetworkUtils;

final class MarketOpenTask implements Runnable {
    final TranslationBridge bridge;

    MarketOpenTask(TranslationBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        NetworkUtils.openMarket(bridge.host.activity, bridge.host.activity.getPackageName());
    }
}
