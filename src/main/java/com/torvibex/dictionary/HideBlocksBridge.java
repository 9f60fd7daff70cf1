/*
 * Relays the hide-blocks control page's script to the app. The web view stays invisible until
 * onReady. Each label and flag passed to onChanged is saved in the current product's hide settings
 * and, if a preview fragment exists, replayed in the preview page through hbs.hideAll.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.webkit.JavascriptInterface;

import com.quaridex.container.catalog.HideSettings;

final class HideBlocksBridge extends HideBlocksBridgeBase {

    final SettingsHideBlocksControlFragment fragment;

    HideBlocksBridge(final SettingsHideBlocksControlFragment fragment) {
        this.fragment = fragment;
        fragment.webView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected final void onReady() {
        fragment.webView.setVisibility(View.VISIBLE);
        fragment.activity.supportInvalidateOptionsMenu();
    }

    @Override
    @JavascriptInterface
    protected final void onChanged(final String label, final boolean hidden) {

        // inform the settings implementation about the change
        HideSettings.forProduct(LaunchApplication.getCurrentProduct()).setHidden(label, hidden);

        // hide/unhide in preview window
        if (null != fragment.preview) {
            // True sets display none on every preview block with this label, and false clears it;
            // hbs.hideAll comes from the script that the preview web client injects.
            fragment.preview.getWebView().loadUrl("javascript:{hbs.hideAll('" + label + "', " + hidden + ");}");
        }

    }
}
