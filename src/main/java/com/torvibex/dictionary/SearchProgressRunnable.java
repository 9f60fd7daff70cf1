/*
 * Posted to the UI thread when a search result arrives for one row: unless the screen is closing,
 * it asks the list's adapter to redraw, but only when that row is on screen.
 */
package com.torvibex.dictionary;

import android.widget.BaseAdapter;
import android.widget.ListView;

import com.quaridex.container.R;
import com.evrivo.core.SearchResult;

/**
 * A result row got its data: the result list redraws it, on the UI thread.
 */
final class SearchProgressRunnable implements Runnable {

    private final SearchActivity activity;
    private final int position;
    private final SearchResult result;

    SearchProgressRunnable(SearchActivity activity, int position, SearchResult result) {
        this.activity = activity;
        this.position = position;
        this.result = result;
    }

    @Override
    public void run() {
        if (activity.isFinishing())
            return;
        // A row outside the visible range is skipped, as position 12 when rows 3 to 10 are shown;
        // it gets its data when the adapter binds it on scrolling in.
        ListView list = (ListView) activity.findViewById(R.id.list);
        if (list != null && list.getAdapter() instanceof BaseAdapter
                && position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition())
            ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
    }
}
