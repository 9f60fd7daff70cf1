/*
 * Shows a fixed list of ListItem objects as one-line platform rows with their titles. Count and
 * item come straight from the list, and the ids are positions.
 */
package com.evrivo.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrivo.core.adapter.item.ListItem;

import java.util.List;

/**
 * Plain one-line rows, one per list item, showing its title.
 */
public final class ItemListAdapter extends BaseAdapter {

    private final List<ListItem> items;
    private final Context context;

    public ItemListAdapter(List<ListItem> items, Context context) {
        // The list is held by reference, so changes to it appear once the adapter is told its data
        // changed.
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is only one row layout, so any recycled view is a TextView of that layout.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(items.get(position).getTitle());
        return row;
    }
}
