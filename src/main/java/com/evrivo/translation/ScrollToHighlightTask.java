/*
 * Runnable that turns a page-reported CSS offset into a web view scroll position.
 */
package com.evrivo.translation;

/**
 * Scrolls the article so the first highlighted line, reported by the page in CSS pixels, is at
 * the top, keeping the given number of lines above it in view.
 */
final class ScrollToHighlightTask implements Runnable {

    final TranslationBridge bridge;
    final int top;
    final int lines;

    ScrollToHighlightTask(TranslationBridge bridge, int top, int lines) {
        this.bridge = bridge;
        this.top = top;
        this.lines = lines;
    }

    @Override
    public void run() {
        android.webkit.WebView webView = bridge.host.webView;
        if (webView == null) {
            return;
        }
        // Density converts CSS pixels to device pixels, and the line height is the default font
        // size scaled the same way.
        float scale = webView.getResources().getDisplayMetrics().density;
        int lineHeight = Math.round(webView.getSettings().getDefaultFontSize() * scale);
        webView.scrollTo(0, Math.max(0, Math.round(top * scale) - lines * lineHeight));
    }
}
