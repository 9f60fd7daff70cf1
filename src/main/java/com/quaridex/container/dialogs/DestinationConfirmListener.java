/*
 * Confirms the destination picker: it reads the selected row from the container's tag, where
 * DestinationClickListener puts it, closes the dialog and passes that row's StorageLocation to the
 * callback.
 */
package com.quaridex.container.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.quaridex.container.ResultCallback;
import com.quaridex.container.StorageLocation;

/**
 * Closes the destination picker and hands the selected storage (the tag of the selected row) to
 * the callback.
 */
final class DestinationConfirmListener implements View.OnClickListener {
    final ResultCallback<StorageLocation, Boolean> callback;
    final LinearLayout locationsView;
    final Dialog dialog;

    DestinationConfirmListener(ResultCallback<StorageLocation, Boolean> callback, LinearLayout locationsView, Dialog dialog) {
        this.callback = callback;
        this.locationsView = locationsView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        View selected = (View) locationsView.getTag();
        // With no row chosen yet the tap is ignored: the dialog stays open and the callback is not
        // called.
        if (selected == null) {
            return;
        }
        // Dismissed before the callback runs, so the callback works with the picker already
        // closed.
        dialog.dismiss();
        // Each row's own tag must hold its StorageLocation, otherwise this cast throws
        // ClassCastException.
        callback.onResult((StorageLocation) selected.getTag());
    }
}
