/*
 * Dialog button handler that dismisses the dialog and then calls finish on the LoadBase it holds;
 * which button was pressed is ignored.
 */
package com.torvibex.dictionary;

import android.content.DialogInterface;

/** Without a storage card the bases cannot be used: the screen closes. */
final class SdcardMissingClickListener implements DialogInterface.OnClickListener {
    final LoadBase base;

    SdcardMissingClickListener(LoadBase base) {
        this.base = base;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        base.finish();
    }
}
