/*
 * Negative handler of the stop-download question: it only dismisses the dialog, and the download
 * and the progress screen carry on as they were.
 */
package com.torvibex.dictionary;

import android.content.DialogInterface;

/** Declines interrupting the base download: it goes on. */
final class ContinueListener implements DialogInterface.OnClickListener {
    final DownloadProgressActivity activity;

    ContinueListener(DownloadProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
