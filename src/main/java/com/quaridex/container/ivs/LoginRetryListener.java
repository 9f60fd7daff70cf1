/*
 * Shows the login dialog again when the error message closes, so the user can retry.
 */
package com.quaridex.container.ivs;

final class LoginRetryListener implements MessageDialogCallback {

    final InfoDialog dialog;

    LoginRetryListener(InfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDialogAction(MessageDialog messageDialog) {
        dialog.show();
    }

}
