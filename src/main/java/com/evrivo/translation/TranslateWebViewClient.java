/*
 * Hands WebView link clicks to TranslateImpl and scrolls a finished page back to the saved
 * position of its history entry.
 */
package com.evrivo.translation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Routes link clicks of the old translate screen to TranslateImpl.
 */
final class TranslateWebViewClient extends WebViewClient {

    final TranslateImpl translator;

    TranslateWebViewClient(TranslateImpl translator) {
        this.translator = translator;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A true result tells the WebView not to load the URL itself; false lets it load the URL
        // normally.
        return translator.tryHandleUrl(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Going back restores the position the page had when it was left.
        HistoryEntry entry = translator.getCurrentEntry();
        // A missing entry or a position of zero leaves the page at its top.
        if (entry != null && entry.scrollY > 0) {
            view.scrollTo(0, entry.scrollY);
        }
    }
}
