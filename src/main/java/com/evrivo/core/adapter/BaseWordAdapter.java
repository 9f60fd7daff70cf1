/*
 * Binds one result block to Android list rows. The row count comes from the block, each row's item
 * is fetched from the dictionary by position, and getView draws it into a one- or two-line
 * platform layout. getItem first selects the block's list in the dictionary, so the dictionary's
 * current list is shared state that drawing rows may switch.
 */
package com.evrivo.core.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

/**
 * Rows of the old search screen: the words of one result block, one row each. A rich list shows
 * the word's translation under it.
 */
public class BaseWordAdapter extends BaseAdapter {

    protected final Context context;
    protected final Dictionary dictionary;
    protected final ResultItem result;
    protected final boolean richList;

    public BaseWordAdapter(Context context, Dictionary dictionary, ResultItem result, boolean richList) {
        this.context = context;
        this.dictionary = dictionary;
        this.result = result;
        this.richList = richList;
    }

    public ResultItem getResult() {
        return result;
    }

    @Override
    public int getCount() {
        // A null block gives an empty list instead of throwing; GroupAdapter passes null here and
        // overrides the count.
        return result == null ? 0 : result.count;
    }

    @Override
    public Object getItem(int position) {
        // the row of the block's list; a search keeps its results only while that list stays selected
        if (dictionary.getCurrentList() != result.listIndex) dictionary.selectList(result.listIndex);
        return dictionary.getWordItem(null, position, false);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change meaning whenever the block changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getWordView((WordItem) getItem(position), convertView, parent);
    }

    protected View getWordView(WordItem item, View convertView, ViewGroup parent) {
        int layout = richList ? android.R.layout.simple_list_item_2 : android.R.layout.simple_list_item_1;
        View row = convertView;
        // The tag records which layout a row was inflated from, and a recycled row with a
        // different tag is inflated anew. Without this, text2 could be looked up in a one-line
        // row.
        if (row == null || !Integer.valueOf(layout).equals(row.getTag())) {
            row = LayoutInflater.from(context).inflate(layout, parent, false);
            row.setTag(Integer.valueOf(layout));
        }
        TextView word = (TextView) row.findViewById(android.R.id.text1);
        word.setText(item == null ? "" : item.getWord());
        // a word with a picture shows it before the word
        Bitmap picture = item != null && item.getPictureIndex() != -1 ? dictionary.getPicture(item) : null;
        // Passing null clears a picture that a recycled row carried over from an earlier word.
        word.setCompoundDrawablesWithIntrinsicBounds(picture == null ? null
                : new BitmapDrawable(context.getResources(), picture), null, null, null);
        if (richList) {
            // the second line tells words of one spelling apart (a noun, a verb)
            ((TextView) row.findViewById(android.R.id.text2)).setText(item == null ? "" : item.getVariant());
        }
        return row;
    }
}
