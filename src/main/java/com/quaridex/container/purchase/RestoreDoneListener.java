package com.quaridex.container.purchase;

import com.quaridex.container.EmptyRestoreListener;

/**
 * Restore listener that runs onDone when the restore finished without restoring anything.
 */
final class RestoreDoneListener extends EmptyRestoreListener {
    final BuyButtons owner;
    final Runnable onDone;

    RestoreDoneListener(BuyButtons owner, Runnable onDone) {
        this.owner = owner;
        this.onDone = onDone;
    }

    @Override public final void getDialogType() {
        onDone.run();
    }
}
