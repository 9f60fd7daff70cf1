/*
 * Expandable list adapter that wraps a TramListAdapter. Its only group stands for the fragment's
 * searchType, and every child row is delegated to the wrapped adapter by position. The group and
 * its header text are read from the fragment on every call, so they follow the current mode
 * without rebuilding the adapter.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/**
 * One group, the current search mode, whose children are the rows of the mode list.
 */
final class SearchModesAdapter extends BaseExpandableListAdapter {
    final WordsFragmentDictionary fragment;
    final TramListAdapter modes;

    SearchModesAdapter(WordsFragmentDictionary fragment, TramListAdapter modes) {
        this.fragment = fragment;
        this.modes = modes;
    }

    @Override
    public int getGroupCount() {
        // Exactly one group, so groupPosition is always 0 in the methods below.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return modes.getCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return fragment.searchType;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return modes.getItem(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list cannot match rows by id
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; otherwise a plain one is built. A
        // null searchType leaves any recycled text in place.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        if (fragment.searchType != null) {
            view.setText(fragment.searchType.typeRes);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        return modes.getView(childPosition, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
