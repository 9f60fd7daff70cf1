/*
 * Flattens a list of result blocks into one row sequence. The total count is the sum of the block
 * counts, and a position is resolved by walking the blocks and subtracting each count until the
 * position falls inside one. Row 0 of each block is a disabled title drawn from a platform
 * category layout. Later rows are words fetched from the block's list at index minus one and drawn
 * by the base class.
 */
package com.evrivo.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrivo.core.Dictionary;

import java.util.List;

/**
 * Several result blocks in one list. Each block's first row is its title; the block's count
 * includes that row, so a block of count 1 is the title alone (a "no match" line).
 */
public class GroupAdapter extends BaseWordAdapter {

    private static final int TYPE_WORD = 0;
    private static final int TYPE_TITLE = 1;

    protected final List<? extends ResultItem> groups;

    public GroupAdapter(Context context, Dictionary dictionary, List<? extends ResultItem> groups, boolean richList) {
        // No single block is given, so getResult returns null here and the count is computed below
        // instead.
        super(context, dictionary, null, richList);
        this.groups = groups;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (ResultItem group : groups) {
            count += group.count;
        }
        return count;
    }

    /**
     * The block the row belongs to.
     */
    public ResultItem getGroup(int position) {
        for (ResultItem group : groups) {
            // With blocks of counts 3 and 2, position 4 is not below 3, so it becomes 1; that is
            // below 2, which gives the second block.
            if (position < group.count) {
                return group;
            }
            position -= group.count;
        }
        // Positions at or past the total give null.
        return null;
    }

    /**
     * The row's place within its block: 0 is the title row, words follow from 1.
     */
    public int getPositionInGroup(int position) {
        for (ResultItem group : groups) {
            if (position < group.count) {
                return position;
            }
            position -= group.count;
        }
        // For positions past the total this returns -1, which getItemViewType then treats as a
        // word row.
        return -1;
    }

    /**
     * The word of the row; title rows have none.
     */
    @Override
    public Object getItem(int position) {
        ResultItem group = getGroup(position);
        int index = getPositionInGroup(position);
        // Index 0 is the title; index 2 is the block's second word, which is list row 1.
        return group == null || index == 0 ? null : dictionary.getWordItem(group.listIndex, index - 1, false);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getPositionInGroup(position) == 0 ? TYPE_TITLE : TYPE_WORD;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only word rows can be clicked or selected; because areAllItemsEnabled returns false,
        // ListView asks this method for each row.
        return getItemViewType(position) == TYPE_WORD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_WORD) {
            return super.getView(position, convertView, parent);
        }
        // ListView only hands back a recycled view of the same type, so a convertView here was
        // inflated as a title.
        TextView title = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.preference_category, parent, false));
        title.setText(getGroup(position).title);
        return title;
    }
}
