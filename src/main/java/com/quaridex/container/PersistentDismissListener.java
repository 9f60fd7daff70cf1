/*
 * Calls flush on the favorites database each time the win/lose dialog is dismissed, whichever way
 * the dialog was closed.
 */
package com.quaridex.container;

import android.content.DialogInterface;

import com.evrivo.core.persistent.FavoritesDatabase;

final class PersistentDismissListener implements DialogInterface.OnDismissListener {
    final WinLoseDialog dialog;
    final FavoritesDatabase database;

    PersistentDismissListener(WinLoseDialog winLoseDialog, FavoritesDatabase favoritesDatabase) {
        super();
        this.dialog = winLoseDialog;
        this.database = favoritesDatabase;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        database.flush();
    }
}
