/*
 * GroupAdapter for the grouped results of the dictionary screen; it passes the context,
 * dictionary, groups and rich-list flag to its base class, and keeps the activity and the
 * DictionaryManager in package-visible fields.
 */
package com.torvibex.dictionary;

import android.content.Context;

import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryManager;
import com.evrivo.core.adapter.GroupAdapter;
import com.evrivo.core.adapter.ResultItem;

import java.util.List;

/**
 * The results of the dictionary screen as titled blocks.
 */
final class GroupListAdapter extends GroupAdapter {

    final DictionaryActivity activity;
    final DictionaryManager session;

    GroupListAdapter(Context context, DictionaryActivity activity, Dictionary dictionary, List<? extends ResultItem> groups,
            DictionaryManager session, boolean richList) {
        super(context, dictionary, groups, richList);
        this.activity = activity;
        this.session = session;
    }
}
