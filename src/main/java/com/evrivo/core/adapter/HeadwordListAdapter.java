/*
 * Adds one highlighted row to the headword list. highlight stores a search result's match position
 * and redraws the list, clearHighlight resets the position to -1, and getRowView marks only the
 * matching row as activated. The links flag is passed to the base adapter and also kept so
 * hasLinks can report it.
 */
package com.evrivo.core.adapter;

import android.view.View;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.Dictionary;
import com.evrivo.core.ResultListener;
import com.evrivo.core.SearchResult;
import com.evrivo.core.WordItem;

/**
 * The headword list of a dictionary. A word form search that matched only partly highlights the
 * headword its forms lead to.
 */
public class HeadwordListAdapter extends WordListAdapter {

    private final boolean links;
    private int highlightPosition = -1;

    /**
     * With links set, rows stand for items linked to other entries, which open in their place.
     */
    public HeadwordListAdapter(ActionBarActivity activity, ResultListener host, Dictionary dictionary, int listId,
                               int count, boolean links) {
        super(activity, host, dictionary, listId, count, links, false);
        this.links = links;
    }

    public boolean hasLinks() {
        return links;
    }

    public void highlight(SearchResult result) {
        highlightPosition = result.matchPosition;
        notifyDataSetChanged();
    }

    public void clearHighlight() {
        // Redraws only when a highlight was set, so clearing twice costs nothing.
        if (highlightPosition != -1) {
            highlightPosition = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * The highlighted row, or -1 when none is.
     */
    public int getHighlightPosition() {
        return highlightPosition;
    }

    @Override
    public View getRowView(int position, WordItem item, View convertView) {
        View row = super.getRowView(position, item, convertView);
        // This is set on every bind, so a recycled row loses an old highlight; -1 never equals a
        // row position.
        row.setActivated(position == highlightPosition);
        return row;
    }
}
