/*
 * A FileCopyTask that moves a catalog item's files from the given storages to the target. The
 * manage bases dialog shows the progress for the length of the work, and parent is kept alongside
 * for later use.
 */
package com.quaridex.container;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.dialogs.ManageBasesDialog;

/**
 * Moves a base between storages from the manage bases dialog, with the dialog's own progress shown
 * meanwhile.
 */
final class SizeChangeListener extends FileCopyTask {
    final DictionaryDownloadCallback parent;
    final ManageBasesDialog dialog;

    SizeChangeListener(DictionaryDownloadCallback parent, CatalogItem item, StorageLocation[] sources, StorageLocation target, ResultCallback callback, ManageBasesDialog dialog) {
        super(item, sources, target, callback);
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    protected final void onBegin() {
        // onBegin shows the dialog's progress indicator.
        dialog.setProgressVisible(true);
    }

    @Override
    protected final void onCleanup() {
        // onCleanup hides it again.
        dialog.setProgressVisible(false);
    }
}
