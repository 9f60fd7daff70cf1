/*
 * Dialog button handler that dismisses the dialog first, then opens the page of
 * LaunchApplication's current product through BuyClickListener. The product is read at click time,
 * not when the handler is built.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.content.DialogInterface;

/** Buy chosen in the wizard's purchase offer: the current product's page opens, where it is bought. */
final class PurchaseCallback implements DialogInterface.OnClickListener {
    final Activity activity;
    final DownloadSelectedActivity wizard;

    PurchaseCallback(Activity activity, DownloadSelectedActivity wizard) {
        this.activity = activity;
        this.wizard = wizard;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BuyClickListener.openProductPage(activity, LaunchApplication.getCurrentProduct());
    }
}
