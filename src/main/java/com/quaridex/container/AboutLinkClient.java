package com.quaridex.container;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrivo.core.UrlOpener;

final class AboutLinkClient extends WebViewClient {
    final AboutFragment fragment;

    AboutLinkClient(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link is handed to UrlOpener, and returning true keeps the WebView from loading it
        // itself.
        UrlOpener.open(view.getContext(), url);
        return true;
    }
}
