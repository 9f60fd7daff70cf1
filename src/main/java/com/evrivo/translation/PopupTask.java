/*
 * Runnable that long-clicks the host's web view so that its selection popup opens.
 */
package com.evrivo.translation;

/**
 * Opens the text selection popup of the article where the page reports a long tap.
 */
final class PopupTask implements Runnable {

    final TranslationBridge bridge;
    final int x;
    final int y;

    PopupTask(TranslationBridge bridge, int x, int y) {
        this.bridge = bridge;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        // This is skipped when the host has no web view at the time it runs.
        if (bridge.host.webView != null) {
            bridge.host.webView.performLongClick();
        }
    }
}
