package com.quaridex.container;

import android.content.DialogInterface;

/**
 * Listens to user attempts to cancel running async task
 *
 */
final class CancelListener implements DialogInterface.OnCancelListener {

    final ProgressSerialTask owner;

    CancelListener(ProgressSerialTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Goes through the manager, so the cancelled flag is set and the current task is cleared,
        // not just this dialog.
        SerialManager.getInstance().cancel();
    }
}
