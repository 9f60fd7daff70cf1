/*
 * Runs when the user cancels a base download's progress dialog, asking DictionaryDownloadManager
 * to delete the base from its default locations for the given product. The owning dialog is stored
 * but the deletion needs only the product and the base.
 */
package com.quaridex.container;

import android.content.DialogInterface;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final MissingSoundDialog dialog;

    final DictionaryInfo manager;

    final CatalogItem base;

    DownloadCancelListener(MissingSoundDialog dialog, DictionaryInfo manager, CatalogItem base) {
        this.dialog = dialog;
        this.manager = manager;
        this.base = base;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DictionaryDownloadManager.getInstance().deleteBaseFromDefaultLocations(this.manager, this.base);
    }
}
