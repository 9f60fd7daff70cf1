/*
 * Runnable that first marks the download activity as running, then passes processIntent a bare
 * Intent whose only extra is proceed=true. This order means the running state is already set when
 * the intent is handled.
 */
package com.torvibex.dictionary;

import android.content.Intent;

/** Run when the user confirmed resuming a stopped base download. */
final class ResumeDownloadCallback implements Runnable {
    final DownloadProgressActivity activity;

    ResumeDownloadCallback(DownloadProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DownloadProgressActivity.markRunning(activity);
        DownloadProgressActivity.processIntent(activity, new Intent().putExtra("proceed", true));
    }
}
