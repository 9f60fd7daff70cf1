/*
 * Feeds the sort order popup with one row per SortOrder constant. Each row shows its label and a
 * check image, and only the current order gets the selected icon.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaridex.container.R;

final class SortOrderAdapter extends ArrayAdapter {

    final FavoritesActivity activity;

    LayoutInflater inflater;
    int selectedIndex;

    SortOrderAdapter(final FavoritesActivity activity, final Context context, final SortOrder order) {
        // Resource id 0 is passed because getView inflates its own rows. Items are
        // SortOrder.values() in declaration order, so adapter positions equal ordinals.
        super(context, 0, SortOrder.values());
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Valid as a row position only because positions equal ordinals; for DATE_SORT_ASC it is
        // 2.
        selectedIndex = order.ordinal();
    }

    public final SortOrder getSortOrderAt(final int position) {
        return (SortOrder) super.getItem(position);
    }

    @Override
    public final Object getItem(int position) {
        return getSortOrderAt(position);
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        // Inflates a new row on every call without reusing convertView; unselected rows keep the
        // layout's default check image.
        View view = inflater.inflate(R.layout.popup_filter_item, parent, false);
        view.findViewById(R.id.check).setVisibility(View.VISIBLE);

        ((TextView) view.findViewById(R.id.label)).setText(getSortOrderAt(position).labelRes);

        if (position == selectedIndex) {
            ((ImageView) view.findViewById(R.id.check)).setImageResource(R.drawable.icn_check_sel);
        }

        return view;
    }

}
