/*
 * Builds a WebView in code, wraps the privacy policy string in a minimal HTML page and loads it;
 * PrivacyPolicyClient is given this fragment and decides what the page's links do.
 */
package com.quaridex.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The privacy policy text; its "shdd:/adjust_google_analytics" link opens the analytics setting,
 * other links open outside the app.
 */
public class PrivacyPolicyFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.setWebViewClient(new PrivacyPolicyClient(this));
        // The text is sent as UTF-8 HTML. A null base URL and a null history URL both fall back to
        // about:blank, so the page has no origin of its own.
        webView.loadDataWithBaseURL(null, "<html><body>" + getString(R.string.privacy_policy_text) + "</body></html>",
                "text/html", "utf-8", null);
        return webView;
    }
}
