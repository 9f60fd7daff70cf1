/*
 * Handles a confirmed deletion of one base from the given storage locations. It shows a success or
 * failure toast and updates the drawer only when something was deleted.
 */
package com.quaridex.container;

import android.widget.Toast;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;

import java.util.Arrays;

final class DeleteCallback implements DownloadStarter {
    final CatalogoFragment fragment;

    DeleteCallback(CatalogoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Boolean onDeleteConfirmed(DictionaryInfo catalogItem, StorageLocation[] sources, CatalogItem target) {
        // The sources array is wrapped as a list for the download manager, and the returned flag
        // tells whether the base was removed.
        boolean deleted = DictionaryDownloadManager.getInstance().deleteBase(catalogItem, target, Arrays.asList(sources));
        Toast toast;
        if (deleted) {
            toast = Toast.makeText(this.fragment.hostActivity, R.string.delete_bases_success, Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(this.fragment.hostActivity, R.string.delete_bases_failure, Toast.LENGTH_SHORT);
        }

        toast.show();
        if (deleted) {
            this.fragment.hostActivity.getDrawerController().updateDrawer();
        }

        // Returns true whatever the deletion result, so a failure shows only in the toast.
        return true;
    }
}
