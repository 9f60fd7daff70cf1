/*
 * Click handler for a tablet catalog row's launch button that re-checks the product's base state
 * at click time.
 */
package com.quaridex.container;

import android.view.View;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;

final class CatalogDownloadListener
        implements View.OnClickListener {
    final CatalogAdapter adapter;
    final DictionaryInfo item;
    final CatalogItem base;

    CatalogDownloadListener(
            final CatalogAdapter adapter,
            final DictionaryInfo item,
            final CatalogItem base) {
        this.adapter = adapter;
        this.item = item;
        this.base = base;
    }

    @Override
    public void onClick(final View v) {
        final AvailabilityStatus state =
                DictionaryDownloadManager.getInstance().getBaseState(item, base);
        // Only a base still DOWNLOADED or in ASSETS is reported to the fragment's action listener.
        // Any other state means the row is stale, so the list is refreshed instead.
        if (AvailabilityStatus.DOWNLOADED == state
                || AvailabilityStatus.ASSETS == state) {
            adapter.fragment.actionListener.onStatusChanged(item, state);
        } else {
            adapter.fragment.refresh();
        }
    }
}
