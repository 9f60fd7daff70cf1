/*
 * Runs CardRenderer.captureAndNotify once the delay posted by RenderWebViewClient has passed.
 */
package com.quaridex.container.flashcard.ui.widget;

final class RenderRetryTask implements Runnable {

    final RenderWebViewClient client;

    RenderRetryTask(RenderWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.renderer.captureAndNotify();
    }
}
