/*
 * Runs the message dialog's callback on cancel, then clears it. Cancelling also dismisses the
 * dialog, so clearing the callback stops the dismiss listener from running it a second time.
 */
package com.quaridex.container.ivs;

import android.content.DialogInterface;

final class MessageCancelListener implements DialogInterface.OnCancelListener {

    final MessageDialog dialog;

    MessageCancelListener(MessageDialog dialog) {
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
