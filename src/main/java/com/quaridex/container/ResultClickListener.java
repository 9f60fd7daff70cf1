/*
 * Handles a tap on a row of the Wissenswertes list. Folders always open. Entries open on their own
 * screen when the activity has no article pane, and are selected into that pane when it has one.
 */
package com.quaridex.container;

import com.evrivo.core.WordItem;
import com.evrivo.core.list.AdapterItemListener;
import com.evrivo.core.list.ItemListView;

/**
 * A row of the Wissenswertes list: folders open, entries show in the pane or on their own screen.
 */
final class ResultClickListener implements AdapterItemListener {
    final WissenwertesFragment fragment;

    ResultClickListener(WissenwertesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ItemListView listView, int position) {
        WordItem item = fragment.wordAdapter.getWordItem(position);
        // articlePane is set only on tablets, so on phones every row goes to openItem.
        if (item.isFolder() || fragment.activity.articlePane == null) {
            fragment.openItem(item);
        } else {
            fragment.selectItem(item, position, false, true);
        }
    }
}
