/*
 * Shows the brand's confirm dialog asking to download the latest base first, handing it onDone;
 * openProduct passes a DownloadRunnable as onDone.
 */
package com.quaridex.container;

import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandSpecs;

final class NeedDownloadRunnable implements Runnable {

    final ActionBarActivity activity;

    final Runnable onDone;

    NeedDownloadRunnable(ActionBarActivity activity, Runnable onDone) {
        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        BrandSpecs.getInstance().showConfirmDialog(activity, activity.getString(R.string.need_download_last_base_before_continue), onDone);
    }

}
