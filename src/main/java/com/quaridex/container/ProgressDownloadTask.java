/*
 * Adds a transparent progress dialog to the file copy started by DeleteWithDownloadListener. The
 * dialog is shown on the parent's activity in onBegin and dismissed in onCleanup.
 */
package com.quaridex.container;

import com.quaridex.container.catalog.CatalogItem;

final class ProgressDownloadTask extends FileCopyTask {
    final DeleteWithDownloadListener parent;
    private TransparentProgressDialog dialog;

    ProgressDownloadTask(DeleteWithDownloadListener parent, CatalogItem item, StorageLocation[] sources, StorageLocation target, ResultCallback callback) {
        super(item, sources, target, callback);
        this.parent = parent;
    }

    @Override
    protected final void onBegin() {
        this.dialog = new TransparentProgressDialog(this.parent.activity);
        this.dialog.show();
    }

    @Override
    protected final void onCleanup() {
        // Relies on onBegin having already created the dialog.
        this.dialog.dismiss();
    }
}
