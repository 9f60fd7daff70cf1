/*
 * Shows an about page for the current product in a WebView placed in the drawer layout's content
 * frame. buildAboutPage assembles the HTML. onCreate gets the product's about text from the
 * Catalog, loads the page, and hands every link tap to UrlOpener instead of navigating inside the
 * WebView.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.evrivo.core.UrlOpener;
import com.quaridex.container.DataItem;
import com.quaridex.container.DrawerType;
import com.quaridex.container.NavDrawerHost;
import com.quaridex.container.R;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ChildDrawerActivity;

/**
 * The open product's about page: app name and version over the product's about text (or the
 * about block of a dictionary article).
 */
public class AboutActivity extends ChildDrawerActivity implements NavDrawerHost {

    /**
     * Example: app name "Dict", version "2.1", about text "A$BREAK_LINE$B" → <html><body><h3>Dict
     * 2.1</h3>A<br>B</body></html>. A null or empty about text leaves only the heading. The text
     * is inserted as HTML, so it may carry its own markup.
     */
    public static String buildAboutPage(Context context, String aboutInfo) {
        StringBuilder html = new StringBuilder("<html><body><h3>")
                .append(context.getString(R.string.app_name)).append(' ')
                .append(LaunchApplication.getVersionName()).append("</h3>");
        if (!TextUtils.isEmpty(aboutInfo)) {
            html.append(aboutInfo.replace("$BREAK_LINE$", "<br>"));
        }
        return html.append("</body></html>").toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.about);
        View contentView = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        setContentView(contentView);
        DictionaryInfo product = LaunchApplication.getCurrentProduct();
        // With no current product the catalog is not asked, and the page shows only the name and
        // version.
        String about = product == null ? null : Catalog.getInstance().getProductAbout(product);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                UrlOpener.open(view.getContext(), url);
                return true;
            }
        });
        webView.loadDataWithBaseURL(null, buildAboutPage(this, about), "text/html", "utf-8", null);
        ((FrameLayout) contentView.findViewById(R.id.content_frame)).addView(webView, new FrameLayout.LayoutParams(-1, -1));
        // Runs after the WebView is in the content frame; it is given the inflated root view.
        setupDrawer(contentView);
    }

    /**
     * Marks the drawer's info-software entry as the current one.
     */
    @Override
    public DrawerType getSelectedType() {
        return DrawerType.INFO_SOFTWARE;
    }

    /**
     * Drawer item selections are ignored on this screen.
     */
    @Override
    public void onItemSelected(DataItem item) {
    }
}
