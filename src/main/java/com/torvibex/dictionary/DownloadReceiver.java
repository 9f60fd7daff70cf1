/*
 * BroadcastReceiver used by DownloadProgressActivity: an update broadcast refreshes the activity's
 * counters in place, and any other action is handed to the activity's static handler along with
 * the intent.
 */
package com.torvibex.dictionary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the base loader's broadcasts for DownloadProgressActivity: progress updates refresh the
 * counters; completion, error and pause go to the activity's handler.
 */
final class DownloadReceiver extends BroadcastReceiver {
    final DownloadProgressActivity activity;

    DownloadReceiver(DownloadProgressActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // For an update the order matters: the figures are read from the intent first, then the
        // screen is marked as running and redrawn with those figures.
        if ("com.quaridex.container.ACTION_DOWNLOAD_UPDATE".equals(action)) {
            activity.readProgress(intent);
            DownloadProgressActivity.markRunning(activity);
            DownloadProgressActivity.refreshProgress(activity);
        } else if (action != null) {
            DownloadProgressActivity.handleDownloadBroadcast(activity, intent, action);
        }
    }
}
