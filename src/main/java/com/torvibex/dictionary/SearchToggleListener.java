/*
 * Click listener that makes the given SearchBar's find field visible, ignoring clicks while the
 * view is not clickable.
 */
package com.torvibex.dictionary;

import android.view.View;

/**
 * Opens the find-in-page bar.
 */
final class SearchToggleListener implements View.OnClickListener {
    final SearchBar search;

    SearchToggleListener(SearchBar search) {
        this.search = search;
    }

    @Override
    public final void onClick(View view) {
        // setClickableState can disable clicks while the listener stays attached.
        if (view.isClickable()) {
            search.setSearchVisible(true);
        }
    }
}
