/*
 * Acts only on the start of a text selection; the menu passed in is left untouched.
 */
package com.evrivo.branding.dialog;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Text selection in the serial number field: selecting text there chooses the serial option.
 */
final class SelectionCallback implements ActionMode.Callback {

    final RegisterDialog dialog;

    SelectionCallback(RegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning true lets the selection mode start once the serial option is chosen.
        dialog.selectSerialOption();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False: the menu needs no update, and no menu item is handled here.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
