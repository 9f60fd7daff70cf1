/*
 * Runnable that empties the given persistent list through clearAll when run; run does not use the
 * branding reference it stores.
 */
package com.evrivo.branding;

import com.evrivo.core.persistent.PersistentList;

final class ClearHistoryAction implements Runnable {

    final PonsBranding branding;
    final PersistentList history;

    ClearHistoryAction(PonsBranding branding, PersistentList history) {
        this.branding = branding;
        this.history = history;
    }

    @Override
    public void run() {
        history.clearAll();
    }
}
