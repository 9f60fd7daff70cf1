/*
 * Shows help HTML in a WebView that the fragment builds in code. The page comes from the "html"
 * argument when one is given; otherwise it is assembled from the two help string arrays. Link
 * handling is given to HelpWebViewClient.
 */
package com.quaridex.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * One help page (HTML), by default all help topics; its links open outside the app.
 */
public class HelpFragment extends Fragment {
    private WebView webView;

    /**
     * The html string is inserted into the page body as is, without escaping.
     */
    public static HelpFragment newInstance(String html) {
        HelpFragment fragment = new HelpFragment();
        Bundle args = new Bundle();
        args.putString("html", html);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.setWebViewClient(new HelpWebViewClient(this));
        // Without arguments, or without an "html" entry, the page lists all topics.
        String html = getArguments() != null ? getArguments().getString("html") : null;
        showPage(html != null ? html : topics());
        return webView;
    }

    /** Each help topic's title and text. */
    private String topics() {
        // The two arrays are paired by index, so texts must hold at least as many entries as
        // titles.
        String[] titles = getResources().getStringArray(R.array.help_item_titles);
        String[] texts = getResources().getStringArray(R.array.help_item_texts);
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < titles.length; i++) {
            // Titles and texts are HTML-escaped here, so markup in the resources shows as plain
            // text.
            page.append("<h3>").append(TextUtils.htmlEncode(titles[i])).append("</h3><p>")
                    .append(TextUtils.htmlEncode(texts[i])).append("</p>");
        }
        return page.toString();
    }

    final void showPage(String html) {
        // Does nothing while no view exists, before onCreateView or after onDestroyView.
        if (webView != null) {
            // A null base URL loads the string as an in-memory page instead of fetching a URL.
            webView.loadDataWithBaseURL(null, "<html><body>" + html + "</body></html>", "text/html", "utf-8", null);
        }
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference makes later showPage calls do nothing instead of loading into a
        // destroyed view.
        webView = null;
        super.onDestroyView();
    }
}
