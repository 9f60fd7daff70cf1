/*
 * Runnable that calls reloadItems on the held help activity each time it runs.
 */
package com.quaridex.container;

final class HelpItemsReloader implements Runnable {

    HelpItemsReloader(HelpItemsActivity activity) {
        this.activity = activity;
    }

    final HelpItemsActivity activity;

    @Override
    public final void run() {
        activity.reloadItems();
    }
}
