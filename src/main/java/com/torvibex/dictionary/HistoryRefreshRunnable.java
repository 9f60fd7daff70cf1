/*
 * Deferred task that reopens the history filter popup for the current product, unless the activity
 * is already finishing when it runs.
 */
package com.torvibex.dictionary;

final class HistoryRefreshRunnable implements Runnable {

    final HistoryActivity activity;

    HistoryRefreshRunnable(final HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            HistoryActivity.showFilterPopup(activity, LaunchApplication.getCurrentProduct());
        }
    }
}
