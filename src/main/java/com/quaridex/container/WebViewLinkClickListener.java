/*
 * Clicks a link inside the web view's page by loading a javascript: URL, so the page's own link
 * handling runs rather than any navigation coded here.
 */
package com.quaridex.container;

import android.view.View;
import android.webkit.WebView;

final class WebViewLinkClickListener implements View.OnClickListener {
    final AboutFragment fragment;
    final WebView webView;

    WebViewLinkClickListener(AboutFragment fragment, WebView webView) {
        this.fragment = fragment;
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        WebView target = this.webView;
        StringBuilder url = (new StringBuilder()).append("javascript:");
        // Index 1 is the second a element; with fewer than two, the script fails inside the page
        // and nothing is clicked.
        String script = "var elements = document.getElementsByTagName(\'a\')[1];elements.click();";
        target.loadUrl(url.append(script).toString());
    }
}
