/*
 * Implemented by the screen that hosts the pages; it supplies the toolbar of each page and reports
 * whether it is the host.
 */
package com.torvibex.dictionary;

import com.evrivo.widget.WebView;
import android.widget.LinearLayout;

/**
 * Builds the parts of an article page that belong to the translation screen.
 */
interface TranslationPageProvider {
    TabletActionBar createToolbar(LinearLayout container, WebView webView);

    boolean isHost();
}
