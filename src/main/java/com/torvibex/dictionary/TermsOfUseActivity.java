/*
 * Terms-of-use screen in the drawer layout: a WebView fills the content frame with the brand's
 * decorated terms text. When the placeholder stays unreplaced, it shows a list of links built from
 * the brand's extra scripts instead, and every link tap is handed to UrlOpener.
 */
package com.torvibex.dictionary;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.evrivo.branding.BrandSpecs;
import com.quaridex.container.DataItem;
import com.quaridex.container.DrawerType;
import com.quaridex.container.NavDrawerHost;
import com.quaridex.container.R;
import com.torvibex.ChildDrawerActivity;

/**
 * The terms of use when the brand has several documents: one link per document (the brand fills
 * the ${terms_of_use} placeholder, else the addresses are listed); links open outside the app.
 */
public class TermsOfUseActivity extends ChildDrawerActivity implements NavDrawerHost {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.terms_of_use);
        View contentView = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        setContentView(contentView);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new TermsLinkClient());
        String html = BrandSpecs.getInstance().decorateText(this, "${terms_of_use}");
        // decorateText returning the placeholder unchanged is the sign that the brand has no text
        // for it.
        if (html.contains("${terms_of_use}")) {
            // The brand names no titles: each document is listed under its own address.
            StringBuilder links = new StringBuilder();
            for (String link : BrandSpecs.getInstance().getExtraScripts()) {
                // Each address is both target and text: x becomes <a href="x">x</a><br/>, and no
                // addresses give an empty body.
                links.append("<a href=\"").append(link).append("\">").append(link).append("</a><br/>");
            }
            html = links.toString();
        }
        webView.loadDataWithBaseURL(null, "<html><body>" + html + "</body></html>", "text/html", "utf-8", null);
        ((FrameLayout) contentView.findViewById(R.id.content_frame)).addView(webView, new FrameLayout.LayoutParams(-1, -1));
        setupDrawer(contentView);
    }

    private static final class TermsLinkClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            com.evrivo.core.UrlOpener.open(view.getContext(), url);
            // Returning true stops the WebView from loading the link itself.
            return true;
        }
    }

    @Override
    public DrawerType getSelectedType() {
        return DrawerType.INFO_EULA;
    }

    @Override
    public void onItemSelected(DataItem item) {
    }
}
