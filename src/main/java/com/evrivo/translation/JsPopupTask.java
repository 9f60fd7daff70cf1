/*
 * Runnable that triggers a long click on the owner's web view so that its selection popup opens.
 */
package com.evrivo.translation;

/**
 * Opens the text selection popup of the word view where the page reports a long tap.
 */
final class JsPopupTask implements Runnable {

    final TranslationJsBridge bridge;
    final int x;
    final int y;

    JsPopupTask(TranslationJsBridge bridge, int x, int y) {
        this.bridge = bridge;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        // The web view may be null by the time this runs, and then nothing happens.
        if (bridge.owner.webView != null) {
            bridge.owner.webView.performLongClick();
        }
    }
}
