/*
 * Click handler that hides the SearchBar only while the clicked view is still clickable, so a view
 * made unclickable does nothing.
 */
package com.torvibex.dictionary;

import android.view.View;

/**
 * Closes the find-in-page bar.
 */
final class SearchCloseListener implements View.OnClickListener {
    final SearchBar search;

    SearchCloseListener(SearchBar search) {
        this.search = search;
    }

    @Override
    public final void onClick(View view) {
        if (view.isClickable()) {
            search.setSearchVisible(false);
        }
    }
}
