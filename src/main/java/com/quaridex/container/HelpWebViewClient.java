/*
 * Stops the help WebView from navigating by itself: each link goes to ActionLauncher.openUrl with
 * the view's context, and returning true marks the load as handled.
 */
package com.quaridex.container;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quaridex.container.ActionLauncher;

final class HelpWebViewClient extends WebViewClient {

    HelpWebViewClient(HelpFragment helpFragment) {
        this.helpFragment = helpFragment;
    }

    final HelpFragment helpFragment;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        ActionLauncher.openUrl(view.getContext(), url);
        return true;
    }
}
