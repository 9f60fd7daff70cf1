/*
 * Runnable that keeps every argument of a DownloadHelper.downloadFile call: activity, URL,
 * expected size, target file and callback. It repeats that exact call each time it runs, and
 * nothing records earlier attempts.
 */
package com.torvibex.dictionary;

import android.support.v4.app.FragmentActivity;

import java.io.File;

/** Tries a download that could not start (no network) again. */
final class RetryDownloadAction implements Runnable {
    final FragmentActivity activity;
    final String url;
    final long size;
    final File file;
    final DownloadCallback callback;

    RetryDownloadAction(FragmentActivity activity, String url, long size, File file, DownloadCallback callback) {
        this.activity = activity;
        this.url = url;
        this.size = size;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final void run() {
        DownloadHelper.downloadFile(activity, url, size, file, callback);
    }
}
