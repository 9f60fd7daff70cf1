/*
 * Deferred listener removal: when run, it removes the stored listener from the restorer's set, and
 * PurchaseRestorer queues it while listeners are being notified, which keeps that iteration
 * intact.
 */
package com.quaridex.container;

final class RemoveListenerTask implements Runnable {
    final PurchaseRestorer outer;
    final RestoreCompletionListener listener;

    RemoveListenerTask(final PurchaseRestorer paramPurchaser, final RestoreCompletionListener paramRestoreCompletionListener) {
        this.outer = paramPurchaser;
        this.listener = paramRestoreCompletionListener;
    }

    public final void run() {
        this.outer.listeners.remove(this.listener);
    }
}
