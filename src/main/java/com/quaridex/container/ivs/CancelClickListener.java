/*
 * Closes the login dialog by cancelling it when the cancel button is tapped.
 */
package com.quaridex.container.ivs;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final InfoDialog dialog;

    CancelClickListener(InfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }

}
