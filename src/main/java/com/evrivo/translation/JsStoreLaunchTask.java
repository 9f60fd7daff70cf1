/*
 * Runnable posted by TranslationJsBridge.buyApp to the main looper; it opens the current product's
 * purchase flow from the bridge owner's activity.
 */
package com.evrivo.translation;

import com.quaridex.container.ActionLauncher;
import com.torvibex.dictionary.LaunchApplication;

final class JsStoreLaunchTask implements Runnable {
    final TranslationJsBridge bridge;

    JsStoreLaunchTask(TranslationJsBridge bridge) {this.bridge = bridge;}

    @Override
    public final void run() {
        ActionLauncher.launchPurchase(bridge.owner.activity, LaunchApplication.getCurrentProduct());
    }
}
