/*
 * Click listener that dismisses the dialog it was built with, whichever view it is set on.
 */
package com.quaridex.container.ivs;

import android.app.Dialog;
import android.view.View;

/** Closes the dialog. */
final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
