/*
 * Closes the logout dialog by cancelling it when No is tapped, leaving the signed-in user
 * unchanged.
 */
package com.quaridex.container.ivs;

import android.view.View;

final class LogoutCancelListener implements View.OnClickListener {

    final LogoutDialog dialog;

    LogoutCancelListener(LogoutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }

}
