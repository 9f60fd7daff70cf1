/*
 * Group click listener that returns true for every group. This tells ExpandableListView the click
 * was handled, so its default expand or collapse does not run.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Keeps the search-mode group expanded: a click on its header is consumed.
 */
final class SearchModeGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final WordsFragmentDictionary fragment;

    SearchModeGroupClickListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
