/*
 * Shows SpellWord rows in the platform's two-line list item, with the word on the first line and
 * its counts on the second. getItems hands out a snapshot of the rows.
 */
package com.quaridex.container.spell_game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The spelling statistics: each word with its right and wrong answers.
 */
public final class SpellGameAdapter extends ArrayAdapter<SpellWord> {

    public SpellGameAdapter(Context context, List<SpellWord> items) {
        // text1 is given as the text view id so ArrayAdapter binds there; getView then overwrites
        // both lines itself.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
    }

    /**
     * A copy, so the caller may remove items while walking it.
     */
    public List<SpellWord> getItems() {
        // Sized to getCount and filled by index, so later changes to the adapter do not reach the
        // returned list.
        List<SpellWord> items = new ArrayList<SpellWord>(getCount());
        for (int i = 0; i < getCount(); i++) {
            items.add(getItem(i));
        }
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView may reuse convertView, which is why both texts are set again on every
        // call.
        View view = super.getView(position, convertView, parent);
        SpellWord item = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.word);
        ((TextView) view.findViewById(android.R.id.text2)).setText("+" + item.countCorrect + "  -" + item.countWrong);
        return view;
    }
}
