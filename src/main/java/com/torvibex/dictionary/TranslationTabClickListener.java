/*
 * Click listener shared by the tab views of a TranslationTabs; each view carries its
 * TranslationTab as its tag.
 */
package com.torvibex.dictionary;

import android.view.View;

/**
 * A tap on the selected translation tab only scrolls it into view; a tap on another selects it.
 */
final class TranslationTabClickListener implements View.OnClickListener {
    final TranslationTabs tabs;

    TranslationTabClickListener(TranslationTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public final void onClick(View view) {
        // The cast assumes every view this listener is set on has a TranslationTab as its tag.
        TranslationTab tab = (TranslationTab) view.getTag();
        // The view's selected state picks the path: a selected tab is only scrolled into view and
        // is not selected a second time.
        if (view.isSelected()) {
            TranslationTabs.scrollToTab(tabs, tab);
        } else {
            TranslationTabs.selectTabFromUser(tabs, tab);
        }
    }
}
