/*
 * Walks a dictionary's catalog items on a background thread and hands each one back to the UI
 * thread through publishProgress. There the manager singleton reports the item's state, and that
 * state decides whether a download request for the item's URL is queued on the owner's downloader.
 * Items already downloading are always skipped. With onlyMissing set, only MISSED items are
 * queued; otherwise every item that is not downloading is queued again.
 */
package com.quaridex.container;

import android.os.AsyncTask;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.component.http_downloader.DownloadRequest;

// schedule downloads of the dictionary items
final class DownloadProgressTask extends AsyncTask {
    DownloadProgressTask(DictionaryDownloadManager owner, DictionaryInfo dictionary, boolean onlyMissing) {
        this.owner = owner;
        this.dictionary = dictionary;
        this.onlyMissing = onlyMissing;
    }

    final boolean onlyMissing;
    final DictionaryDownloadManager owner;
    final DictionaryInfo dictionary;

    @Override
    protected final Object doInBackground(Object[] twinklingStar) {
        // Each item is published on its own, so every onProgressUpdate call receives a one-element
        // array.
        for (final CatalogItem item : dictionary.getItems()) {
            publishProgress(new CatalogItem[]{item});
        }
        return null;
    }

    @Override
    protected final void onProgressUpdate(Object[] twinklingStar) {
        for (Object item : twinklingStar) {
            final CatalogItem catalogItem = (CatalogItem) item;
            final AvailabilityStatus itemAvailability = DictionaryDownloadManager.getInstance().getBaseState(dictionary, catalogItem);
            if (itemAvailability != AvailabilityStatus.DOWNLOADING) {
                // do not download available features
                if (!onlyMissing || itemAvailability == AvailabilityStatus.MISSED) {
                    owner.downloader.enqueue(DownloadRequest.fromUrl(catalogItem.getUrl()));
                }
            }
        }
    }
}
