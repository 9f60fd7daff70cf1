/*
 * Word adapter over one ResultGroup of a dictionary, built through BaseWordAdapter with the
 * richList choice. It also keeps the dictionary screen and the DictionaryManager it was made for.
 */
package com.torvibex.dictionary;

import android.content.Context;

import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryManager;
import com.evrivo.core.adapter.BaseWordAdapter;

/**
 * The results of one full-text tab of the dictionary screen.
 */
final class TabListAdapter extends BaseWordAdapter {

    final DictionaryActivity activity;
    final DictionaryManager session;

    TabListAdapter(Context context, DictionaryActivity activity, Dictionary dictionary, ResultGroup group,
            DictionaryManager session, boolean richList) {
        super(context, dictionary, group, richList);
        this.activity = activity;
        this.session = session;
    }
}
