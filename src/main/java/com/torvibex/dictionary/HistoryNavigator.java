/*
 * Sends back and forward presses straight to the fragment's translator, which is read on each
 * call, so a translator replaced after construction is still used.
 */
package com.torvibex.dictionary;

final class HistoryNavigator implements NavigationControls {
    final TranslationFragment fragment;

    HistoryNavigator(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void goBack() {
        this.fragment.translator.goBack();
    }

    @Override
    public final void goForward() {
        this.fragment.translator.goForward();
    }
}
