/*
 * Item click listener for the sort popup: it maps the clicked row through the adapter to a sort
 * order and hands that order to the favourites screen's setOrder.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.AdapterView;

/**
 * A sort order picked in the favourites' sort popup sorts the list by it.
 */
final class SortOrderClickListener implements AdapterView.OnItemClickListener {

    private final FavoritesActivity activity;
    private final SortOrderAdapter adapter;

    SortOrderClickListener(FavoritesActivity activity, SortOrderAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.setOrder(adapter.getSortOrderAt(position));
    }
}
