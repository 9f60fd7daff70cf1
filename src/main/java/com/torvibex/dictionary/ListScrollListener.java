/*
 * Scroll listener that hides both the keyboard and the overlay as soon as the user starts a touch
 * scroll.
 */
package com.torvibex.dictionary;

import android.widget.AbsListView;

/**
 * Scrolling the word list by touch puts the keyboard and the pen input away, so the list shows.
 */
final class ListScrollListener implements AbsListView.OnScrollListener {

    private final DictionaryActivity activity;

    ListScrollListener(DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Flings and the idle state are ignored; only the start of a finger drag reacts.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            activity.hideKeyboard();
            activity.hideOverlay();
        }
    }

    /**
     * Required by the interface; position changes need no handling here.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
