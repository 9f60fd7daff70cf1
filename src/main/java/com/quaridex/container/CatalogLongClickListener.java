/*
 * Long-press handler on the catalog list that starts multi-selection for product rows.
 */
package com.quaridex.container;

import android.view.View;
import android.widget.AdapterView;

import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ActionBarActivity;

final class CatalogLongClickListener
        implements AdapterView.OnItemLongClickListener {
    final CatalogoFragment fragment;

    CatalogLongClickListener(final CatalogoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent,
                                   final View view,
                                   final int position,
                                   final long id) {
        final DictionaryInfo dict = fragment.adapter.getItem(position);
        // Local rows are never selectable; returning false leaves the long-click unconsumed.
        if (!DictionaryInfo.isLocal(dict)) {
            // The action mode is started once and then reused, so later long-presses only toggle
            // membership in the selection.
            if (fragment.actionMode == null) {
                fragment.actionMode = ((ActionBarActivity) fragment.getActivity())
                        .startSupportActionMode(fragment.actionCallback);
            }
            fragment.toggleSelection(dict);
            return true;
        }
        return false;
    }
}
