/*
 * Forwards a tab selection to the fragment's engine as a word message.
 */
package com.torvibex.dictionary;

/**
 * Shows the word of the tab the user selected in the translation.
 */
final class TranslationTabListener implements TabSelectionListener {
    final TranslationFragment fragment;

    TranslationTabListener(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(TranslationTab tab) {
        // Only the word of the tab's entry is passed on; the tab's view is not used.
        fragment.engine.sendWordMessage(tab.entry.word);
    }
}
