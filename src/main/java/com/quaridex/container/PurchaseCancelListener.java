/*
 * When the purchase progress dialog is cancelled, asks the PurchaseManager singleton to cancel the
 * ongoing purchase.
 */
package com.quaridex.container;

import android.content.DialogInterface;

final class PurchaseCancelListener implements DialogInterface.OnCancelListener {
    final PurchaseFlow flow;

    PurchaseCancelListener(PurchaseFlow flow) {
        this.flow = flow;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        PurchaseManager.getInstance().cancelPurchase();
    }
}
