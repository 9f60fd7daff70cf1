/*
 * Click handler for a catalog row's edit button. It opens the product download dialog for its
 * product, with DeleteBasesCallback handling confirmed deletions and a NoopRunnable as the other
 * callback.
 */
package com.quaridex.container;

import android.view.View;

import com.quaridex.container.catalog.DictionaryInfo;

final class EditClickListener
        implements View.OnClickListener {
    final CatalogAdapter adapter;
    final DictionaryInfo item;

    EditClickListener(final CatalogAdapter adapter,
                      final DictionaryInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        DictionaryDownloadManager.showProductDownloadDialog(adapter.fragment.activity,
                item,
                new DeleteBasesCallback(this),
                new NoopRunnable(this));
    }
}
