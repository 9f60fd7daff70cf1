/*
 * Moves a catalog item's file to a target location as an AsyncTask. In the background it picks a
 * source whose file is complete, copies it, checks the copy's length and deletes the source files.
 * onPreExecute sends null to the callback before the subclass's onBegin runs. Both onPostExecute
 * and onCancelled go through onResult, which takes the manager's cache entry for the item's URL on
 * success only, then calls onCleanup and then delivers true or false to the callback.
 */
package com.quaridex.container;

import android.os.AsyncTask;

import com.quaridex.container.catalog.CatalogItem;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

// copy the item's file from a complete source to the target, then delete the sources
abstract class FileCopyTask extends AsyncTask {

    final StorageLocation[] sources;
    final CatalogItem item;
    private final StorageLocation target;
    private final ResultCallback<Boolean, Void> callback;

    public FileCopyTask(CatalogItem item, StorageLocation[] sources, StorageLocation target,
                        ResultCallback<Boolean, Void> callback) {
        this.callback = callback;
        this.sources = sources;

        this.item = item;
        this.target = target;
    }

    private void onResult(Boolean result) {
        if (result) {
            DictionaryDownloadManager.getInstance().takeCacheEntry(item.getUrl());
        }
        onCleanup();
        callback.onResult(result);
    }

    @Override
    protected Object doInBackground(Object[] twinklingStar) {

        try {
            // Waits 200 ms before checking the sources; an interrupt is ignored and the task
            // carries on.
            Thread.sleep(200);
        } catch (Exception ignored) {
        }

        StorageLocation existing = new ExistingFileFinder(this).findExistingSource();

        // Without a source whose file is complete there is nothing to copy, so the task reports
        // false and never opens the target.
        if (existing == null) {
            return false;
        }

        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        File sourceFile = DictionaryDownloadManager.getBaseFile(item, existing);
        File targetFile = DictionaryDownloadManager.getBaseFile(item, target);
        try {
            input = new BufferedInputStream(new FileInputStream(sourceFile));
            output = new BufferedOutputStream(new FileOutputStream(targetFile));

            byte[] data = new byte[8192];
            int bytesRead;
            while ((bytesRead = input.read(data)) != -1) {
                output.write(data, 0, bytesRead);
            }

            // The output is closed before the length check so buffered bytes reach the file; the
            // finally block closes it a second time.
            Utils.closeQuietly(output);

            try {
                Thread.sleep(100);
            } catch (Exception ignored) {
            }

            // Only a target of exactly the catalog size counts as success; then the copied file
            // and the item's file in every listed source are deleted, otherwise the partial target
            // is removed.
            if (targetFile.length() == item.getSize()) {
                sourceFile.delete();
                for (StorageLocation tmp : sources) {
                    DictionaryDownloadManager.getBaseFile(item, tmp).delete();
                }
                return true;
            } else {
                targetFile.delete();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            targetFile.delete();
            return false;
        } finally {
            Utils.closeQuietly(input);
            Utils.closeQuietly(output);
        }
    }

    @Override
    protected void onCancelled() {
        onResult(false);
    }

    @Override
    protected void onPostExecute(Object b) {
        onResult((Boolean) b);
    }

    @Override
    protected void onPreExecute() {
        callback.onResult(null);
        onBegin();
    }

    protected abstract void onBegin();

    protected abstract void onCleanup();
}
