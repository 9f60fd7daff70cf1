/*
 * Runnable that flushes the given PersistentStore each time it is run.
 */
package com.evrivo.branding;

import com.evrivo.core.persistent.PersistentStore;

final class PersistentTask implements Runnable {
    final OaldBranding owner;

    final PersistentStore task;

    PersistentTask(OaldBranding param, PersistentStore param2) {
        owner = param;
        task = param2;
    }

    @Override
    public final void run() {
        task.flush();
    }
}
