/*
 * Word adapter that adds no behaviour to BaseWordAdapter. The context, dictionary, result and
 * richList flag go to the superclass, and only the SearchActivity reference is kept here.
 */
package com.torvibex.dictionary;

import android.content.Context;

import com.evrivo.core.Dictionary;
import com.evrivo.core.adapter.BaseWordAdapter;
import com.evrivo.core.adapter.ResultItem;

/**
 * The results of the search screen: the words of the searched list.
 */
final class ResultAdapter extends BaseWordAdapter {

    final SearchActivity activity;

    ResultAdapter(Context context, SearchActivity activity, Dictionary dictionary, ResultItem result, boolean richList) {
        super(context, dictionary, result, richList);
        this.activity = activity;
    }
}
