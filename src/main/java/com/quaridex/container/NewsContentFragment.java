/*
 * Shows one news item in a WebView built in code: the escaped title as a heading, followed by the
 * item's own HTML content. Link handling goes to NewsLinkWebViewClient. The item is kept in a
 * field so that an item set before the view exists is shown once the view is created.
 */
package com.quaridex.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torvibex.component.news.model.NewsItem;

/**
 * Shows one news item (title and HTML content); its links open outside the app.
 */
public class NewsContentFragment extends Fragment {
    private WebView webView;
    /**
     * The item last shown or set. It takes priority over the fragment arguments when the view is
     * rebuilt.
     */
    private NewsItem item;

    public static NewsContentFragment newInstance(NewsItem item) {
        NewsContentFragment fragment = new NewsContentFragment();
        Bundle args = new Bundle();
        args.putSerializable("news_item_to_show", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.setWebViewClient(new NewsLinkWebViewClient(this));
        // The arguments are read only when showNewsItem has not already set an item, so a pane
        // updated through showNewsItem keeps its latest item.
        if (item == null && getArguments() != null) {
            item = (NewsItem) getArguments().getSerializable("news_item_to_show");
        }
        if (item != null) {
            showNewsItem(item);
        }
        return webView;
    }

    public final void showNewsItem(NewsItem item) {
        // The item is saved even when no view exists yet; onCreateView shows it later.
        this.item = item;
        if (webView != null) {
            // The title is escaped, but the content is inserted as HTML exactly as stored.
            String html = "<html><body><h3>" + Html.escapeHtml(item.getTitle()) + "</h3>" + item.getContent() + "</body></html>";
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onDestroyView() {
        // Without a view, later showNewsItem calls only record the item.
        webView = null;
        super.onDestroyView();
    }
}
