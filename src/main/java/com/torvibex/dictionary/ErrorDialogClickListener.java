/*
 * Button handler of the error dialog on the missing-bases screen; it only dismisses the dialog and
 * leaves the screen as it is.
 */
package com.torvibex.dictionary;

import android.content.DialogInterface;

/** Closes the error dialog of the missing-bases screen. */
final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    final LoadBase base;

    ErrorDialogClickListener(LoadBase base) {
        this.base = base;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
