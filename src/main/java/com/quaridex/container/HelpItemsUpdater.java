/*
 * Runnable that calls updateItems on the held help activity each time it runs.
 */
package com.quaridex.container;

final class HelpItemsUpdater implements Runnable {

    HelpItemsUpdater(HelpItemsActivity activity) {
        this.activity = activity;
    }

    final HelpItemsActivity activity;

    @Override
    public final void run() {
        activity.updateItems();
    }
}
