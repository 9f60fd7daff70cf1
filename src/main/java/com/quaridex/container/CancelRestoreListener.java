/*
 * When the restore progress dialog is cancelled, this cancels whichever restore PurchaseRestorer
 * currently holds; the stored owner flow is never consulted.
 */
package com.quaridex.container;

import android.content.DialogInterface;

final class CancelRestoreListener implements DialogInterface.OnCancelListener {
    final RestoreFlow owner;

    CancelRestoreListener(final RestoreFlow paramRestoreFlow) {
        this.owner = paramRestoreFlow;
    }

    public final void onCancel(final DialogInterface paramDialogInterface) {
        PurchaseRestorer.getInstance().cancelRestore();
    }
}
