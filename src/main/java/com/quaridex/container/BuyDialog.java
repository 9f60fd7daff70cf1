/*
 * Builds the alert and shows it before returning it, so the caller can keep the dialog to dismiss
 * it later. When the buy button is pressed, onBuy receives the dialog and the positive button id.
 */
package com.quaridex.container;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Tells that a feature needs the full product and offers to buy it; the buy button runs onBuy,
 * cancel only closes.
 */
public final class BuyDialog {
    private BuyDialog() {
    }

    public static Dialog show(Activity activity, String message, String buyLabel, DialogInterface.OnClickListener onBuy) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(buyLabel, onBuy)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        return dialog;
    }
}
