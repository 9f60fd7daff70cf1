/*
 * Value pair of a tab's entry and the view that shows it.
 */
package com.torvibex.dictionary;

import android.view.View;

/**
 * A tab of TranslationTabs: its entry and the view that shows it.
 */
final class TranslationTab {
    final TabEntry entry;
    final View view;

    TranslationTab(TabEntry entry, View view, byte unused) {
        this.entry = entry;
        this.view = view;
    }
}
