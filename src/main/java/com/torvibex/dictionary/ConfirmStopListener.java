/*
 * Positive handler of the stop-download question: it dismisses the dialog, asks the activity to
 * cancel the download, then finishes the activity, so the cancel request is always made before the
 * screen closes.
 */
package com.torvibex.dictionary;

import android.content.DialogInterface;

/** Confirms interrupting the base download: the download stops and the screen closes. */
final class ConfirmStopListener implements DialogInterface.OnClickListener {
    final DownloadProgressActivity activity;

    ConfirmStopListener(DownloadProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.cancelDownload();
        activity.finish();
    }
}
