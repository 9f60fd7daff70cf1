/*
 * Adapter item listener that passes a row tap, with its list and position, straight to the
 * fragment's onItemClick.
 */
package com.torvibex.dictionary;

import com.evrivo.core.list.AdapterItemListener;
import com.evrivo.core.list.ItemListView;

/**
 * A tap on a row of the word list.
 */
final class WordClickListener implements AdapterItemListener {
    final WordsFragmentDictionary fragment;

    WordClickListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ItemListView listView, int position) {
        fragment.onItemClick(listView, position);
    }
}
