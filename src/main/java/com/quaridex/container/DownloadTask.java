/*
 * Downloads a catalog item's file in a background task. The remote path is the item's variant and
 * file name joined by the platform file separator.
 */
package com.quaridex.container;

import android.content.Context;
import android.os.AsyncTask;

import com.quaridex.container.catalog.CatalogItem;
import com.torvibex.component.http_downloader.Downloader;

import java.io.File;

final class DownloadTask extends AsyncTask {
    final CatalogItem download;
    final Context context;

    DownloadTask(Context context, CatalogItem download) {
        this.context = context;
        this.download = download;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // params must be a String array; its first element is the target directory, and the local
        // file takes the item's built file name inside it.
        return Downloader.download(context,
                download.getVariant()
                        + File.separator
                        + download.getFileName(),
                new File(((String[]) params)[0], download.buildFileName()));
    }
}
