/*
 * Every tap goes to DownloadProgressActivity.toggleDownload, a static method that receives the
 * activity and decides whether to stop or go on.
 */
package com.torvibex.dictionary;

import android.view.View;

/** The stop/proceed button of the base download screen. */
final class CancelClickListener implements View.OnClickListener {
    final DownloadProgressActivity activity;

    CancelClickListener(DownloadProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DownloadProgressActivity.toggleDownload(activity);
    }
}
