/*
 * Runnable that reposts itself on the tabs' handler until the visible scroll view has a width. It
 * then scrolls to selectedTab through TranslationTabs.scrollToTab.
 */
package com.torvibex.dictionary;

import android.view.View;

/**
 * Scrolls the translation tab strip to the selected tab once the strip has been laid out.
 */
final class ScrollToSelectedTab implements Runnable {
    final TranslationTabs tabs;

    ScrollToSelectedTab(TranslationTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public final void run() {
        // A visible strip of width 0 is not laid out yet, so try again on the next loop.
        if (tabs.scrollView.getVisibility() == View.VISIBLE && tabs.scrollView.getWidth() == 0) {
            tabs.handler.post(this);
        } else if (tabs.selectedTab != null) {
            TranslationTabs.scrollToTab(tabs, tabs.selectedTab);
        }
    }
}
