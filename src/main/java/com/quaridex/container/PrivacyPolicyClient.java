/*
 * Routes every link tapped in the privacy policy page. One exact URL opens the analytics settings
 * screen and passes the activity's start mode under "w"; any other URL goes to UrlOpener.
 */
package com.quaridex.container;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.UrlOpener;

final class PrivacyPolicyClient extends WebViewClient {

    final PrivacyPolicyFragment fragment;

    PrivacyPolicyClient(PrivacyPolicyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (("shdd:/" + "adjust_google_analytics").equals(url)) {
            fragment.startActivity(
                    new Intent(fragment.getActivity(), SettingsAnalyticsActivity.class)
                            .putExtra("w", ((ActionBarActivity) fragment.getActivity()).getStartMode()));
        } else {
            UrlOpener.open(view.getContext(), url);
        }
        // Returning true keeps the WebView from loading any URL itself.
        return true;
    }

}
