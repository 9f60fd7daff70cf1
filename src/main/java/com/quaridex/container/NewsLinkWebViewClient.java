/*
 * Intercepts link taps in news content so none load inside the WebView; the URL is reported as an
 * OPEN_NEWS_LINK event and handed, through an intent started from the fragment, to whatever
 * activity handles ACTION_VIEW for it.
 */
package com.quaridex.container;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvibex.dictionary.LaunchApplication;

public final class NewsLinkWebViewClient extends WebViewClient {
    public NewsLinkWebViewClient(NewsContentFragment newsContentFragment) {
        this.fragment = newsContentFragment;
    }

    final NewsContentFragment fragment;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // log the click and open the link outside the WebView
        LaunchApplication.getInstance().getEvrivoService().sendEventHit(
                "OPEN_NEWS_LINK", "NEWS", url);
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
