/*
 * Copies the activity and the DownloadRequestDialog out of the listener's dialog when it is built,
 * so running it later does not read that dialog again. Each run opens a new download dialog with
 * the same title, size, target file and callback.
 */
package com.torvibex.dictionary;

import android.support.v4.app.FragmentActivity;

/** Starts the failed download of a DownloadUtilsDialog again, in a new dialog. */
final class RetryClickListener implements Runnable {
    final FragmentActivity activity;
    final DownloadRequestDialog request;

    RetryClickListener(DownloadProgressListener listener) {
        this.activity = listener.dialog.getActivity();
        this.request = listener.dialog.request;
    }

    @Override
    public final void run() {
        DownloadHelper.showDownloadDialog(activity, request.title, request.size, request.targetFile, request.callback);
    }
}
