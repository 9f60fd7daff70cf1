package com.evrivo.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quaridex.container.R;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.Dictionary;
import com.evrivo.core.ItemSource;
import com.evrivo.core.WordItem;

/**
 * Rows of one word list of a dictionary, each bound by the brand's bindWordRow.
 */
public class WordListAdapter extends BaseAdapter {

    public final Context context;
    public int listId;
    protected final Dictionary dictionary;
    private final ItemSource source;
    private final int count;

    public WordListAdapter(ActionBarActivity activity, ItemSource source, Dictionary dictionary, int listId, int count,
                           boolean folders, boolean actions) {
        this.context = activity;
        this.source = source;
        this.dictionary = dictionary;
        this.listId = listId;
        this.count = count;
    }

    public ItemSource getItemSource() {
        return source;
    }

    public void setListId(int listId) {
        this.listId = listId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return count;
    }

    public WordItem getWordItem(int position) {
        return dictionary.getWordItem(listId, position, false);
    }

    @Override
    public Object getItem(int position) {
        return getWordItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, getWordItem(position), convertView);
    }

    public View getRowView(int position, WordItem item, View convertView) {
        View row = convertView;
        WordItemHolder holder;
        if (row == null || !(row.getTag() instanceof WordItemHolder)) {
            row = LayoutInflater.from(context).inflate(R.layout.words_list_item, null);
            holder = new WordItemHolder(context, row);
        } else {
            holder = (WordItemHolder) row.getTag();
        }
        BrandSpecs.getInstance().bindWordRow(holder, item, context, LaunchApplication.getInstance().getOrCreateSession(),
                null, null, null);
        return row;
    }
}
