/*
 * On click, runs JavaScript in the WebView that takes the first anchor of the page, reads its
 * shdd-onclick attribute and navigates to that text from index 17 up to, but not including, its
 * last character.
 */
package com.quaridex.container;

import android.view.View;
import android.webkit.WebView;

final class OpenFirstArticleListener implements View.OnClickListener {
    final WebView webView;

    OpenFirstArticleListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        String script = "var elements = document.getElementsByTagName(\'a\')[0];var clk = elements.getAttribute(\"shdd-onclick\");window.location.href = clk.substring(17,clk.length-1);";
        this.webView.loadUrl("javascript:" + script);
    }
}
