/*
 * Click listener that dismisses the cross-reference dialog, whatever view it is set on.
 */
package com.evrivo.branding.dialog;

import android.view.View;

/**
 * A touch on the dialog's transparent border closes it.
 */
final class TouchOutsideListener implements View.OnClickListener {
    final CrossRefDialog dialog;

    TouchOutsideListener(CrossRefDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
