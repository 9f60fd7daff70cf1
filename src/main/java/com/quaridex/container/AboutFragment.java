/*
 * Builds the about page from the catalog's texts and shows it in a WebView above a row of link
 * buttons. buildPage assembles the HTML and skips every text the catalog leaves empty or cannot
 * supply. onCreateView loads that page and adds a web button only when a link exists. It adds a
 * mail button only when a support address exists as well.
 */
package com.quaridex.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quaridex.container.catalog.Catalog;
import com.torvibex.dictionary.LaunchApplication;

/**
 * The container's about page: the catalog's about texts, its web link and support address; the
 * two buttons open those two links.
 */
public class AboutFragment extends Fragment {
    /**
     * Keys that aboutText maps to the catalog's getters; SUPPORT has no case of its own and takes
     * the default branch.
     */
    private static final int TITLE = 0;
    private static final int SUBTITLE = 1;
    private static final int DESCRIPTION = 2;
    private static final int NOTE = 3;
    private static final int COPYRIGHT = 4;
    private static final int CONTACT = 5;
    private static final int LINK = 6;
    private static final int SUPPORT = 7;

    /** One about text of the catalog; null when the catalog has none. */
    private static String aboutText(int part) {
        Catalog catalog = Catalog.getInstance();
        try {
            switch (part) {
                case TITLE: return catalog.getAboutTitle();
                case SUBTITLE: return catalog.getAboutSubtitle();
                case DESCRIPTION: return catalog.getAboutDescription();
                case NOTE: return catalog.getAboutNote();
                case COPYRIGHT: return catalog.getAboutUrl();
                case CONTACT: return catalog.getAboutContact();
                case LINK: return catalog.getAboutLink();
                default: return catalog.getAboutFooter();
            }
        } catch (NullPointerException e) {
            // A NullPointerException from the catalog lookup or from a getter yields null, which
            // callers treat like an empty text.
            return null;
        }
    }

    static String buildPage() {
        // Each part is wrapped in its own tag only when present, so a catalog with no texts still
        // yields a page holding just the app name and version.
        StringBuilder html = new StringBuilder("<html><body>");
        String title = aboutText(TITLE);
        if (!TextUtils.isEmpty(title)) {
            html.append("<h2>").append(title).append("</h2>");
        }
        // Always written, between the title and the remaining texts.
        html.append("<p>").append(LaunchApplication.getInstance().getString(R.string.app_name)).append(" ")
                .append(LaunchApplication.getVersionName()).append("</p>");
        // The texts go in this order. Every $BREAK_LINE$ marker inside them becomes a line break,
        // so "A$BREAK_LINE$B" shows as two lines.
        for (int part : new int[] { SUBTITLE, DESCRIPTION, NOTE, COPYRIGHT, CONTACT }) {
            String text = aboutText(part);
            if (!TextUtils.isEmpty(text)) {
                html.append("<p>").append(text.replace("$BREAK_LINE$", "<br>")).append("</p>");
            }
        }
        String link = aboutText(LINK);
        if (!TextUtils.isEmpty(link)) {
            // The link is used as the target and, HTML-escaped, as the visible text.
            html.append("<p><a href=\"").append(link).append("\">").append(Html.escapeHtml(link)).append("</a></p>");
        }
        String support = aboutText(SUPPORT);
        if (!TextUtils.isEmpty(support)) {
            // The support text is written as a mailto: target and, escaped, as the visible text.
            html.append("<p><a href=\"mailto:").append(support).append("\">").append(Html.escapeHtml(support)).append("</a></p>");
        }
        return html.append("</body></html>").toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // Link taps inside the page go through AboutLinkClient, which is given this fragment.
        webView.setWebViewClient(new AboutLinkClient(this));
        // The page is loaded as data with a null base URL; it is built here separately from the
        // aboutText calls below.
        webView.loadDataWithBaseURL(null, buildPage(), "text/html", "utf-8", null);
        // Width -1 is MATCH_PARENT; height 0 with weight 1 lets the WebView take all the height
        // the button row leaves.
        root.addView(webView, new LinearLayout.LayoutParams(-1, 0, 1f));
        LinearLayout buttons = new LinearLayout(getActivity());
        // The mail button sits inside the link check, so with no web link neither button appears,
        // even when a support address exists.
        if (!TextUtils.isEmpty(aboutText(LINK))) {
            Button web = new Button(getActivity());
            web.setText(aboutText(LINK));
            web.setOnClickListener(new WebLinkClickListener(this, webView));
            // Width 0 with weight 1 splits the row evenly between the buttons, and -2 is a
            // WRAP_CONTENT height.
            buttons.addView(web, new LinearLayout.LayoutParams(0, -2, 1f));
            if (!TextUtils.isEmpty(aboutText(SUPPORT))) {
                Button mail = new Button(getActivity());
                mail.setText(aboutText(SUPPORT));
                mail.setOnClickListener(new WebViewLinkClickListener(this, webView));
                buttons.addView(mail, new LinearLayout.LayoutParams(0, -2, 1f));
            }
        }
        // The row is added even when it has no buttons, in which case it takes no height.
        root.addView(buttons, new LinearLayout.LayoutParams(-1, -2));
        return root;
    }
}
