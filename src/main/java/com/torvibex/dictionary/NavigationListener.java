/*
 * Delegates back and forward to the fragment's translator, looked up on each call, in the same way
 * as HistoryNavigator.
 */
package com.torvibex.dictionary;

final class NavigationListener implements NavigationControls {
    final TranslationFragment fragment;

    NavigationListener(TranslationFragment fragment) {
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
