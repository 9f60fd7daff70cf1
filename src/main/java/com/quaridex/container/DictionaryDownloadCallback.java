/*
 * Handles a request to move a dictionary base from one storage location to another. When every
 * location involved is writable and the base is on disk at the source, it checks free space at the
 * destination, deletes any base file already there and starts a background task through
 * ActionLauncher. Otherwise it closes the dialog and falls back to the product download dialog.
 */
package com.quaridex.container;

import android.app.Activity;
import android.widget.Toast;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.dialogs.ManageBasesDialog;
import com.quaridex.container.dialogs.MoveWithCallbackHandler;
import com.torvibex.component.http_downloader.DiskSpaceUtils;

import java.io.File;

final class DictionaryDownloadCallback implements MoveWithCallbackHandler {
    final Activity activity;
    final DownloadStarter owner;
    final Runnable onDone;

    DictionaryDownloadCallback(Activity context, DownloadStarter owner, Runnable onDone) {
        this.activity = context;
        this.owner = owner;
        this.onDone = onDone;
    }

    @Override
    public final Boolean moveItemsWithCallback(ManageBasesDialog dialog, DictionaryInfo dictionary, StorageLocation[] from, StorageLocation to,
                                               final CatalogItem item, final ResultCallback<Boolean, Void> callback) {
        // Three-state result: true when the move task was started, false when the destination
        // lacks space, and null when the download dialog was shown instead.
        Boolean result;
        if(StorageLocations.containsAll(from) && StorageLocations.containsAll(to) && DictionaryDownloadManager.isBaseOnDisk(from, item)) {
            // Compares free space under the destination path with item.getRemainingBytes(to); on
            // failure only a short toast is shown and nothing is deleted.
            if(!DiskSpaceUtils.hasEnoughSpace(new File(to.path), item.getRemainingBytes(to))) {
                Toast.makeText(activity, R.string.insufficient, Toast.LENGTH_SHORT).show();
                result = false;
            } else {
                // Removes any base file already at the destination before the task starts; the
                // boolean result of delete is ignored.
                DictionaryDownloadManager.getBaseFile(item, to).delete();
                // The empty Void array means the task gets no arguments; the callback and the
                // dialog reach it through the listener instead.
                ActionLauncher.execute(new SizeChangeListener(this, item, from, to, callback, dialog), new Void[0]);
                result = true;
            }
        } else {
            dialog.dismiss();
            DictionaryDownloadManager.showProductDownloadDialog(this.activity, dictionary, owner, this.onDone);
            result = null;
        }

        return result;
    }
}
