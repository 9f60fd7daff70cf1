/*
 * Supplies the three rows of the history language filter popup: source language, both directions
 * and target language, in that order. Every row shows a check image, and only the row at
 * selectedIndex gets the selected icon.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.catalog.DictionaryInfo;

import java.util.ArrayList;

final class LanguagePairFilterAdapter extends BaseAdapter {

    final HistoryActivity activity;
    /**
     * Always holds exactly three labels, filled in the constructor.
     */
    ArrayList<String> items = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    /**
     * Row index from 0 to 2 that gets the selected check icon; any other value marks no row.
     */
    int selectedIndex;

    public LanguagePairFilterAdapter(final HistoryActivity activity, final Context context, final DictionaryInfo pair, final int selectedIndex) {
        this.activity = activity;
        // Language names are looked up by resource name: lang_ followed by the language code, so
        // code de becomes lang_de. If no such string exists, getIdentifier returns 0 and getString
        // throws.
        items.add(activity.getResources().getString(activity.getResources().getIdentifier(String.format("lang_%s", pair.langFrom), "string", activity.getPackageName())));
        items.add(context.getResources().getString(R.string.both_directions));
        items.add(activity.getResources().getString(activity.getResources().getIdentifier(String.format("lang_%s", pair.langTo), "string", activity.getPackageName())));
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        // Inflates a new row on every call and ignores convertView. The check view is always made
        // visible, and rows other than the selected one keep the layout's default image.
        View view = inflater.inflate(R.layout.popup_filter_item, parent, false);
        view.findViewById(R.id.check).setVisibility(View.VISIBLE);

        ((TextView) view.findViewById(R.id.label)).setText(items.get(position));

        if (position == selectedIndex) {
            ((ImageView) view.findViewById(R.id.check)).setImageResource(R.drawable.icn_check_sel);
        }

        return view;
    }

}
