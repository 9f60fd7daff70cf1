/*
 * Restarts a dictionary base download, and ProductSelector.openProduct uses it as its retry
 * action. It first deletes the item's base from the default locations; a demo item then downloads
 * every base at once, while other items open a location dialog whose choice reaches
 * DownloadCallback.
 */
package com.quaridex.container;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ActionBarActivity;

final class DownloadRunnable implements Runnable {

    final DictionaryInfo product;

    final CatalogItem info;

    final ActionBarActivity activity;

    DownloadRunnable(DictionaryInfo product, CatalogItem info, ActionBarActivity activity) {
        this.product = product;
        this.info = info;
        this.activity = activity;
    }

    @Override
    public final void run() {
        DictionaryDownloadManager.getInstance().deleteBaseFromDefaultLocations(product, info);

        if (info.isDemo()) {
            DictionaryDownloadManager.downloadAllBases(activity, product);
        } else {
            DictionaryDownloadManager.showBaseDownloadDialog(activity, info, new DownloadCallback(this));
        }
    }

}
