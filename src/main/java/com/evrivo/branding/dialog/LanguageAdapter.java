/*
 * Holds the picker rows in one list of mixed objects: a String is a section header and a
 * LanguageItem is a language. The class of a row alone decides its view type, its enabled state
 * and its text. Sections are appended in the order addSection is called, and nothing here removes
 * them.
 */
package com.evrivo.branding.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the language picker: each section is a header row followed by its languages. Header
 * rows cannot be chosen.
 */
final class LanguageAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    final LangsPictureDictionaryDialog dialog;
    private final LayoutInflater inflater;
    private final List<Object> rows = new ArrayList<Object>();

    LanguageAdapter(LangsPictureDictionaryDialog dialog, Context context) {
        this.dialog = dialog;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * An empty section adds nothing, not even its header.
     */
    void addSection(String header, ArrayList<LanguageItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        rows.add(header);
        rows.addAll(items);
        // Tells the attached list to redraw after each non-empty section.
        notifyDataSetChanged();
    }

    /**
     * Position of the first language with the given language id, or -1.
     */
    int findPosition(int languageCode) {
        // Linear scan in which header rows count as positions; e.g. with rows [header, A, B] and B
        // matching, the result is 2.
        for (int i = 0; i < rows.size(); i++) {
            Object row = rows.get(i);
            if (row instanceof LanguageItem && ((LanguageItem) row).getLanguageCode() == languageCode) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types make the list recycle header and language rows separately, so a recycled view
        // already has its type's layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof LanguageItem ? TYPE_ITEM : TYPE_HEADER;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Together with isEnabled below, this makes header rows unclickable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final boolean item = getItemViewType(position) == TYPE_ITEM;
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) inflater.inflate(item ? android.R.layout.simple_list_item_single_choice
                    : android.R.layout.simple_list_item_1, parent, false);
            // The bold face is set only when a header view is inflated; recycled header views keep
            // it.
            if (!item) {
                view.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
        final Object row = rows.get(position);
        view.setText(item ? ((LanguageItem) row).label : (String) row);
        return view;
    }
}
