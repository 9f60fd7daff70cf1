/*
 * BaseWordAdapter subclass that only adds a reference to the owning DictionaryActivity; the base
 * class builds the listing from the given dictionary, group and richList flag.
 */
package com.torvibex.dictionary;

import android.content.Context;

import com.evrivo.core.Dictionary;
import com.evrivo.core.adapter.BaseWordAdapter;

/**
 * The word list of the dictionary screen in its plain (headword) mode.
 */
final class WordListAdapter extends BaseWordAdapter {

    final DictionaryActivity activity;

    WordListAdapter(Context context, DictionaryActivity activity, Dictionary dictionary, ResultGroup group, boolean richList) {
        super(context, dictionary, group, richList);
        this.activity = activity;
    }
}
