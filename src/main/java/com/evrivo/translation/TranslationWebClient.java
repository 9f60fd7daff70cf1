/*
 * WebViewClient for a TranslationViewBase. On pages under "shdd:/translation" it notifies the
 * view's listener when loading starts and finishes, and on finish it sets the word as the
 * accessibility description. Clicked URLs go to handleUrl unless the session overlay is showing.
 */
package com.evrivo.translation;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quaridex.container.R;

/**
 * WebViewClient instance used by {@link TranslationViewBase}
 */
final class TranslationWebClient extends WebViewClient {

    final TranslationViewBase presenter;

    TranslationWebClient(TranslationViewBase presenter) {
        super();

        this.presenter = presenter;
    }

    @Override
    public final void onPageFinished(WebView webview, String s) {
        View parent = null;
        // getWordItem() must be non-null here whenever callbacks is set.
        if (s.startsWith("shdd:/translation") && presenter.callbacks != null) {
            // If the WebView is not inside that fragment, the lookup finds nothing and only the
            // WebView gets the description.
            parent = webview.getRootView().findViewById(R.id.translation_fragment);

            if (parent != null)
                parent.setContentDescription(presenter.getWordItem().getWord());

            webview.setContentDescription(presenter.getWordItem().getWord());
            presenter.callbacks.onReady();
        }

    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        if (s.startsWith("shdd:/translation") && presenter.callbacks != null) {
            presenter.callbacks.scheduleLoad();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {

        // While the overlay is visible, true is returned, so the WebView loads nothing and
        // handleUrl is not called.
        boolean shouldHandleByHost = presenter.session.getOverlay() == null || !presenter.session.getOverlay().isShown();

        if (shouldHandleByHost)
        {
            // handleUrl's true stops the WebView from loading dict: URLs, and its false lets the
            // WebView load other URLs itself.
            return presenter.handleUrl(s);
        }
        else
        {
            return true;
        }
    }
}
