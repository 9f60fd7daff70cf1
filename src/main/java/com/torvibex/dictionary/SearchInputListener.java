/*
 * Size listener that holds one SearchBar and calls its updateHint on every onSizeChanged, without
 * checking the new size.
 */
package com.torvibex.dictionary;

import com.evrivo.widget.SizeChangeListener;

/**
 * Fits the hint again whenever the search field changes size.
 */
final class SearchInputListener implements SizeChangeListener {
    final SearchBar search;

    SearchInputListener(SearchBar search) {
        this.search = search;
    }

    @Override
    public final void onSizeChanged() {
        search.updateHint();
    }
}
