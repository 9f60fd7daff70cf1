/*
 * Button of the bases-not-found dialog: it dismisses the dialog and then has LoadBase show the
 * instructions for putting the bases on the storage again.
 */
package com.torvibex.dictionary;

import android.content.DialogInterface;

/** The bases are still not found: back to the instructions for putting them on the storage. */
final class FileNotFoundClickListener implements DialogInterface.OnClickListener {
    final LoadBase base;

    FileNotFoundClickListener(LoadBase base) {
        this.base = base;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        base.showSdcardMissing();
    }
}
