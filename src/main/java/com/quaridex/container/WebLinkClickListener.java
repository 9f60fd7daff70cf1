/*
 * On click, runs JavaScript in the web view that clicks the first anchor element of the loaded
 * page. This lets the page's own link handling take over.
 */
package com.quaridex.container;

import android.view.View;
import android.webkit.WebView;

final class WebLinkClickListener implements View.OnClickListener {
    final AboutFragment fragment;
    final WebView webView;

    WebLinkClickListener(AboutFragment fragment, WebView webView) {
        this.fragment = fragment;
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        this.webView.loadUrl(new StringBuilder("javascript:").append("var elements = document.getElementsByTagName('a')[0];elements.click();").toString());
    }
}
