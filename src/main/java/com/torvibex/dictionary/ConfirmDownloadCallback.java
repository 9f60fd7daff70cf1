/*
 * A Runnable for the confirmation step: run passes the activity to the static
 * DownloadSelectedActivity.startSelectedDownload, so whoever runs the callback needs no reference
 * to that method.
 */
package com.torvibex.dictionary;

/** Run when the user confirmed the download of the selected components. */
final class ConfirmDownloadCallback implements Runnable {
    final DownloadSelectedActivity activity;

    ConfirmDownloadCallback(DownloadSelectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DownloadSelectedActivity.startSelectedDownload(activity);
    }
}
