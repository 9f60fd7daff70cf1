/*
 * List adapter for the locale drawer. It takes each child row as NavDrawerAdapter builds it and
 * turns off single-line mode on the title, so long entries wrap.
 */
package com.evrivo.branding.drawer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaridex.container.DataItem;
import com.quaridex.container.NavDrawer;
import com.quaridex.container.NavDrawerAdapter;
import com.quaridex.container.R;

import java.util.ArrayList;

final class SingleLineDrawerAdapter extends NavDrawerAdapter {

    final LocaleDrawerAdapter menu;

    SingleLineDrawerAdapter(LocaleDrawerAdapter owner, NavDrawer drawer, ArrayList<DataItem> items) {
        super(drawer, items);
        menu = owner;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        View title = view.findViewById(R.id.drawer_child_item_title);
        // The instanceof check also rejects a null result from findViewById, so a row without a
        // title view is returned untouched.
        if (title instanceof TextView) {
            ((TextView)title).setSingleLine(false);
        }
        return view;
    }

}
