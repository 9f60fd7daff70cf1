/*
 * Wraps clearing a history store as a Runnable, so each call to run empties the store passed to
 * the constructor.
 */
package com.evrivo.branding;

import com.evrivo.core.persistent.HistoryStore;

final class ClearHistoryRunnable implements Runnable {
    final VanDaleBranding owner;
    final HistoryStore history;

    ClearHistoryRunnable(VanDaleBranding effector, HistoryStore history) {
        owner = effector;
        this.history = history;
    }

    @Override
    public final void run() {
        history.clear();
    }
}
