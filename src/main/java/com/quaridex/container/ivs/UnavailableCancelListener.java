/*
 * Runs the unavailable-products dialog's callback on cancel and then clears it, so the dismiss
 * that follows the cancel does not run it a second time.
 */
package com.quaridex.container.ivs;

import android.content.DialogInterface;

final class UnavailableCancelListener implements DialogInterface.OnCancelListener {

    final UnavailableMultipleDialog dialog;

    UnavailableCancelListener(UnavailableMultipleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (dialog.callback != null) {
            dialog.callback.onDialogAction(dialog);
            dialog.callback = null;
        }
    }

}
