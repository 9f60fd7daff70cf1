/*
 * Preview pane: a JavaScript-enabled WebView with its own client. It shows the control pane's
 * article and, on each change, calls hbs.preview in the page with the product's current hidden
 * list.
 */
package com.torvibex.dictionary;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evrivo.translation.TranslationController;
import com.quaridex.container.catalog.HideSettings;

/**
 * The article as it will look: the blocks switched off in the control pane are left out.
 */
public class SettingsHideBlocksPreviewFragment extends Fragment {
    WebView webView;
    private boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HideBlocksPreviewWebClient(this));
        return webView;
    }

    public final WebView getWebView() {
        return webView;
    }

    /** Shows the article the control pane shows. */
    final void showArticle(String html) {
        if (webView != null) {
            // loaded is set only here, so updateItems does nothing until an article has been
            // shown.
            loaded = true;
            TranslationController.loadTranslation(webView, html);
        }
    }

    /** The blocks of the article changed: the preview is applied again. */
    public final void updateItems(String items) {
        if (webView != null && loaded) {
            // The hidden list is read from HideSettings on each call; the guard makes the call a
            // no-op when the page has no hbs.preview.
            webView.loadUrl("javascript:{if ('hbs' in window && hbs.preview) hbs.preview('"
                    + HideSettings.forProduct(LaunchApplication.getCurrentProduct()).getHiddenList() + "');}");
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared with the view; showArticle and updateItems then do nothing.
        webView = null;
        super.onDestroyView();
    }
}
