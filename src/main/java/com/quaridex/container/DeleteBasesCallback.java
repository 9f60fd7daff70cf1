/*
 * Handles a confirmed base deletion from the product dialog opened by the edit button.
 */
package com.quaridex.container;

import android.widget.Toast;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;

import java.util.Arrays;

final class DeleteBasesCallback
        implements DownloadStarter {
    final EditClickListener owner;

    DeleteBasesCallback(final EditClickListener owner) {
        this.owner = owner;
    }

    @Override
    public Boolean onDeleteConfirmed(
            final DictionaryInfo dict,
            final StorageLocation[] locations,
            final CatalogItem item) {
        // Deletes the chosen entry's base from the given locations and reports the outcome in a
        // short toast; the drawer is refreshed only after a successful delete.
        final boolean deleted =
                DictionaryDownloadManager.getInstance().deleteBase(dict, item, Arrays.asList(locations));
        Toast.makeText(owner.adapter.fragment.activity,
                deleted
                        ? R.string.delete_bases_success
                        : R.string.delete_bases_failure,
                Toast.LENGTH_SHORT)
                .show();
        if (deleted) {
            owner.adapter.fragment.hostActivity.getDrawerController().updateDrawer();
        }
        // Returns true whether or not the delete succeeded.
        return true;
    }
}
