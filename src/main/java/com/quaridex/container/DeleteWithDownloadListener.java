/*
 * Moves a base to another storage location by copying it in a background ProgressDownloadTask,
 * which also receives the result callback. The return value has three states. It is null when a
 * location is unknown or the base is not on disk, and onDone runs in that case. It is false when
 * the target lacks space for the item's remaining bytes. It is true once the copy task has
 * started.
 */
package com.quaridex.container;

import android.widget.Toast;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.dialogs.ManageBasesDialog;
import com.quaridex.container.dialogs.MoveWithCallbackHandler;
import com.torvibex.ActionBarActivity;
import com.torvibex.component.http_downloader.DiskSpaceUtils;

import java.io.File;

final class DeleteWithDownloadListener implements MoveWithCallbackHandler {
    final ActionBarActivity activity;
    final Runnable onDone;

    DeleteWithDownloadListener(ActionBarActivity activity, Runnable onDone) {
        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    public final Boolean moveItemsWithCallback(ManageBasesDialog dialog, DictionaryInfo catalogItem, StorageLocation[] sources, StorageLocation target, CatalogItem item, ResultCallback<Boolean, Void> callback) {
        Boolean result;
        // Any one of these failed checks gives null. The lack-of-space case below returns false
        // without running onDone.
        if (!StorageLocations.containsAll(sources) || !StorageLocations.contains(target) || !DictionaryDownloadManager.isBaseOnDisk(sources, item)) {
            this.onDone.run();
            result = null;
        } else if (!DiskSpaceUtils.hasEnoughSpace(new File(target.path), item.getRemainingBytes(target))) {
            Toast.makeText(this.activity, R.string.insufficient, Toast.LENGTH_SHORT).show();
            result = false;
        } else {
            // Any file already at the target for this item is deleted before the copy task is
            // executed, and the task takes no arguments.
            File origin = DictionaryDownloadManager.getBaseFile(item, target);
            origin.delete();
            ProgressDownloadTask startTask = new ProgressDownloadTask(this, item, sources, target, callback);
            ActionLauncher.execute(startTask, new Void[0]);
            result = true;
        }
        return result;
    }
}
