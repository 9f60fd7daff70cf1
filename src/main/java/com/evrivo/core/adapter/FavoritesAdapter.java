/*
 * Shows favourites exactly as ItemAdapter does, and turns the time line on only for the two date
 * sort orders. Any other order, including null, hides it.
 */
package com.evrivo.core.adapter;

import android.database.Cursor;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.SortOrder;
import com.evrivo.core.Dictionary;

/**
 * Rows of the favourites list in the given order; sorted by date, each row shows the date the
 * word was saved.
 */
public class FavoritesAdapter extends ItemAdapter {

    public FavoritesAdapter(ActionBarActivity activity, Dictionary dictionary, Cursor cursor, SortOrder sortOrder) {
        super(activity, dictionary, cursor,
                sortOrder == SortOrder.DATE_SORT_ASC || sortOrder == SortOrder.DATE_SORT_DESC);
    }
}
