/*
 * Yes-action of the download confirmation: downloads a catalog item's URL, with its catalog size,
 * into the given file and reports back to a new PenReaderDownloadListener. The handler's activity
 * must be a FragmentActivity.
 */
package com.evrivo.input.handler;

import android.support.v4.app.FragmentActivity;

import com.quaridex.container.catalog.CatalogItem;
import com.torvibex.dictionary.DownloadHelper;

import java.io.File;

final class PenReaderDownloadRunnable implements Runnable {
    final PenReaderInputHandler handler;
    final CatalogItem info;
    final File file;

    PenReaderDownloadRunnable( PenReaderInputHandler handler, CatalogItem info, File file ) {
        this.handler = handler;
        this.info = info;
        this.file = file;
    }

    @Override
    public final void run() {
        DownloadHelper.downloadFile( ((FragmentActivity) handler.activity), info.getUrl(), info.getSize(), file, new PenReaderDownloadListener( handler ) );
    }
}
