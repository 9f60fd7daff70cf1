/*
 * WebViewClient of the help screen: once the page has loaded, HelpActivity.showContent puts the
 * web view on screen, and every link the page tries to follow is handed to another app instead.
 */
package com.torvibex.dictionary;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links of the help page open outside the page; the page itself never navigates.
 */
final class HelpWebViewClient extends WebViewClient {

    private final HelpActivity activity;
    private final WebView webView;

    HelpWebViewClient(HelpActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The page is shown once it is loaded, so no empty view flashes first.
        if (webView.getParent() == null && !activity.isFinishing())
            HelpActivity.showContent(activity, webView);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // Any URL becomes an ACTION_VIEW intent, so it opens in whichever app handles that
            // kind of link.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // nothing can show the link
        }
        // Because it always returns true, the web view never loads the link itself, even when no
        // app could take it.
        return true;
    }
}
