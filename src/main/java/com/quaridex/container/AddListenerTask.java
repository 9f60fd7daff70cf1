/*
 * Deferred listener registration: when run, it adds the stored listener to the restorer's set, and
 * PurchaseRestorer queues it while listeners are being notified.
 */
package com.quaridex.container;

final class AddListenerTask implements Runnable {
    final PurchaseRestorer outer;
    final RestoreCompletionListener listener;

    AddListenerTask(final PurchaseRestorer paramPurchaser, final RestoreCompletionListener paramRestoreCompletionListener) {
        this.outer = paramPurchaser;
        this.listener = paramRestoreCompletionListener;
    }

    public final void run() {
        this.outer.listeners.add(this.listener);
    }
}
