/*
 * A Runnable built with a branding and a HistoryStorage. Running it empties that storage, so one
 * instance can be handed to a dialog and fired when the user confirms.
 */
package com.evrivo.branding;

import com.evrivo.core.persistent.HistoryStorage;

/**
 * Yes button of the clear-history dialog: empties the history storage it was given.
 */
final class ClearHistoryListener implements Runnable {

    final DictionaryBranding branding;
    final HistoryStorage history;

    ClearHistoryListener(DictionaryBranding branding, HistoryStorage history) {
        this.branding = branding;
        this.history = history;
    }

    @Override
    public void run() {
        history.clear();
    }
}
