/*
 * A SearchPanel variant that uses the deprecated, blocking findAll, so the panel keeps track of
 * the active match itself.
 */
package com.torvibex.dictionary;

/**
 * Find-in-page panel for systems before API 16: the WebView counts the matches at once.
 */
final class SearchPanelLegacy extends SearchPanel {

    SearchPanelLegacy(TranslateActivity activity) {
        super(activity);
    }

    @Override
    @SuppressWarnings("deprecation")
    void find(String text) {
        int total = getWebView().findAll(text);
        setMatches(total > 0 ? 1 : 0, total);
    }

    @Override
    void findNext(boolean forward) {
        if (totalMatches > 0) {
            getWebView().findNext(forward);
            // One-based wrapping step: forward from 4 of 4 gives 4 % 4 + 1 = 1, and backward from
            // 1 of 4 gives (1 + 4 - 2) % 4 + 1 = 4.
            setMatches(forward ? currentMatch % totalMatches + 1
                    : (currentMatch + totalMatches - 2) % totalMatches + 1, totalMatches);
        } else {
            refresh();
        }
    }
}
