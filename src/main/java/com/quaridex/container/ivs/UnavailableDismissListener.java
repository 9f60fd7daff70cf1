/*
 * Runs the unavailable-products dialog's callback on dismissal, as OK causes; after a cancel, the
 * callback is already cleared and nothing runs.
 */
package com.quaridex.container.ivs;

import android.content.DialogInterface;

final class UnavailableDismissListener implements DialogInterface.OnDismissListener {

    final UnavailableMultipleDialog dialog;

    UnavailableDismissListener(UnavailableMultipleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (dialog.callback != null) {
            dialog.callback.onDialogAction(dialog);
        }
    }

}
