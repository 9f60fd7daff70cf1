/*
 * Redraws the Wissenswertes list after a product changes, so entries unlocked by a purchase show
 * their new state.
 */
package com.quaridex.container;

import com.quaridex.container.catalog.DictionaryInfo;

/**
 * A purchase may unlock entries: the list is drawn again.
 */
final class WissenwertesPurchaseCallback implements PurchaseResultCallback {
    final WissenwertesFragment fragment;

    WissenwertesPurchaseCallback(WissenwertesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProductChanged(DictionaryInfo item) {
        // The adapter may not exist yet, and then there is nothing to redraw.
        if (fragment.wordAdapter != null) {
            fragment.wordAdapter.notifyDataSetChanged();
        }
    }
}
