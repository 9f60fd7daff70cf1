/*
 * List adapter for the main drawer that restyles every group and child row after NavDrawerAdapter
 * builds it. The background becomes a pressed-state selector over the row's own colour, and the
 * title takes the default text colour. Each row's colour resource comes from getGroupBackground or
 * getChildBackground.
 */
package com.evrivo.branding.drawer;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaridex.container.DataItem;
import com.quaridex.container.NavDrawer;
import com.quaridex.container.NavDrawerAdapter;
import com.quaridex.container.R;
import com.quaridex.container.util.ResourceUtils;
import com.evrivo.branding.DrawerItemStyle;

import java.util.ArrayList;

final class StyledDrawerAdapter extends NavDrawerAdapter {

    StyledDrawerAdapter(MainDrawerAdapter owner, NavDrawer drawer, ArrayList<DataItem> items) {
        super(drawer, items);
        menu = owner;
    }

    final MainDrawerAdapter menu;

    /**
     * color is a colour resource id and is resolved here. Styling is applied on every call because
     * recycled convert views arrive carrying the previous row's background.
     */
    private static void applyItemStyle(@NonNull View v, TextView title, int color) {
        Drawable drawable = DrawerItemStyle.createSelectorDrawable(ResourceUtils.getColor(color));
        int textColor = ResourceUtils.getColorByName("cambridge_text_def_color");
        v.setBackgroundDrawable(drawable);
        if (title != null) {
            title.setTextColor(textColor);
        }
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        // The title may be null, in which case applyItemStyle sets only the background.
        TextView title = (TextView) v.findViewById(R.id.drawer_child_item_title);
        int color = getChildBackground(getChildItem(groupPosition, childPosition));
        applyItemStyle(v, title, color);
        return v;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = super.getGroupView(groupPosition, isExpanded, convertView, parent);
        TextView title = (TextView) v.findViewById(R.id.drawer_group_item_title);
        // Group rows go through the same styling as child rows, using the group's own background
        // colour resource.
        int color = getGroupBackground(getGroupItem(groupPosition));
        applyItemStyle(v, title, color);
        return v;
    }

}
