/*
 * Deletes a base from storage locations chosen in ManageBasesDialog, once it has checked that
 * every one of those locations is still known to StorageLocations. On that path it shows a success
 * toast, runs onDone, updates the drawer of a MainNavDrawerActivity host and, for dictionaries in
 * premium mode, opens the manage screen. If any location is unknown, it only runs onDone and
 * returns false, and nothing is deleted.
 */
package com.quaridex.container;

import android.widget.Toast;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.dialogs.ManageBasesDialog;
import com.quaridex.container.dialogs.MoveHandler;
import com.torvibex.ActionBarActivity;
import com.torvibex.MainNavDrawerActivity;

import java.util.Arrays;

final class DeleteConfirmListener implements MoveHandler {
    final ActionBarActivity activity;
    final Runnable onDone;

    DeleteConfirmListener(ActionBarActivity activity, Runnable onDone) {
        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    public final Boolean moveItems(ManageBasesDialog dialog, DictionaryInfo catalogItem, StorageLocation[] sources, CatalogItem target) {
        boolean result;
        if (StorageLocations.containsAll(sources)) {
            DictionaryDownloadManager.getInstance().deleteBase(catalogItem, target, Arrays.asList(sources));
            Toast toast = Toast.makeText(this.activity, R.string.delete_bases_success, Toast.LENGTH_SHORT);
            toast.show();
            this.onDone.run();
            // The drawer is reachable only through a MainNavDrawerActivity host, and its
            // controller may be null, so both are checked before updateDrawer.
            if (this.activity instanceof MainNavDrawerActivity) {
                NavDrawer navDrawer = ((MainNavDrawerActivity) this.activity).getDrawerController();
                if (navDrawer != null) {
                    navDrawer.updateDrawer();
                }
            }
            // navigateOrDefer to MY_DICTIONARIES_MANAGE runs only when the catalog is premium and
            // the target item is of type DICT.
            if (Catalog.getInstance().isPremium() && target.getType() == ContentType.DICT) {
                DrawerLauncher.navigateOrDefer(null, this.activity, DrawerType.MY_DICTIONARIES_MANAGE, null);
            }
            result = true;
        } else {
            this.onDone.run();
            result = false;
        }
        return result;
    }
}
