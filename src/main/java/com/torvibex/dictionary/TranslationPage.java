/*
 * Immutable holder that bundles the views of one article page so listeners receive them together.
 */
package com.torvibex.dictionary;

import android.view.View;
import com.evrivo.widget.WebView;

import com.evrivo.widget.SwitcherLayout;

/**
 * One article page of the pager: its layout, header, web view and toolbar.
 */
final class TranslationPage {
    /**
     * All four references are fixed at construction and none is checked for null.
     */
    final SwitcherLayout switcherLayout;
    final View header;
    final WebView webView;
    final TabletActionBar toolbar;

    TranslationPage(SwitcherLayout switcherLayout, View header, WebView webView, TabletActionBar toolbar) {
        this.switcherLayout = switcherLayout;
        this.header = header;
        this.webView = webView;
        this.toolbar = toolbar;
    }
}
