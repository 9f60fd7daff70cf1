/*
 * Runs the message dialog's callback on dismissal, which covers the OK button; after a cancel, the
 * cancel listener has already cleared it and nothing runs.
 */
package com.quaridex.container.ivs;

import android.content.DialogInterface;

final class MessageDismissedListener implements DialogInterface.OnDismissListener {

    final MessageDialog dialog;

    MessageDismissedListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (dialog.callback != null) {
            dialog.callback.onDialogAction(dialog);
        }
    }

}
