/*
 * Reacts to the renderer's WebView finishing a page.
 */
package com.quaridex.container.flashcard.ui.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RenderWebViewClient extends WebViewClient {

    final CardRenderer renderer;

    RenderWebViewClient(CardRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        synchronized (this.renderer) {
            if (url.contains("card://")) {
                // A card page is captured 50 ms after it finishes loading, through
                // RenderRetryTask.
                this.renderer.webView.postDelayed(new RenderRetryTask(this), 50);
            } else if (!this.renderer.queue.isEmpty()) {
                // For any other URL, nothing is captured and the next queued request is loaded
                // instead.
                this.renderer.processRequest(this.renderer.queue.remove(0));
            }
        }
    }
}
