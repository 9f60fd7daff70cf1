/*
 * Runnable handed to the history-clear yes/no dialog by the branding's onPersistentUpdate; running
 * it calls clearAll on the held list and does not use the branding field.
 */
package com.evrivo.branding;

import com.evrivo.core.persistent.PersistentList;

final class HistoryClearDialogAction implements Runnable {

    final OxfordGrammarBranding branding;
    final PersistentList history;

    HistoryClearDialogAction(OxfordGrammarBranding branding, PersistentList persistent) {
        this.branding = branding;
        history = persistent;
    }

    @Override
    public void run() {
        history.clearAll();
    }
}
