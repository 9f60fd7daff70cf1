package com.quaridex.container;

import android.app.Activity;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.dialogs.ManageBasesDialog;
import com.quaridex.container.dialogs.MoveHandler;

/**
 * Handles a move request from the manage bases dialog. If the given
 * storage locations are not all available, the dialog is dismissed
 * and the product download dialog is shown instead.
 *
 */
final class DialogResultHandler implements MoveHandler {

    final DownloadStarter handler;

    final Activity activity;

    final Runnable onDone;

    DialogResultHandler(DownloadStarter handler, Activity activity, Runnable onDone) {
        this.handler = handler;
        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    public final Boolean moveItems(ManageBasesDialog dialog,
                                   DictionaryInfo product, StorageLocation[] from, CatalogItem root) {
        // If every source location is available, the move is delegated and its result is returned.
        // Otherwise the manage dialog is closed, the download dialog is shown, and FALSE is
        // returned.
        if (StorageLocations.containsAll(from))
            return handler.onDeleteConfirmed(product, from, root);

        dialog.dismiss();
        DictionaryDownloadManager.showProductDownloadDialog(activity, product, handler, onDone);

        return Boolean.FALSE;
    }
}
