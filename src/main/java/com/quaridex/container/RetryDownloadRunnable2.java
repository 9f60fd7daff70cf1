/*
 * When run, it asks the user through a yes-or-no dialog whether to download again after an open
 * error, handing retryAction to the dialog helper.
 */
package com.quaridex.container;

import com.torvibex.ActionBarActivity;

final class RetryDownloadRunnable2 implements Runnable {
    final Runnable retryAction;
    final ActionBarActivity activity;

    RetryDownloadRunnable2(final ActionBarActivity paramBaseActivity, final Runnable paramRunnable) {
        this.activity = paramBaseActivity;
        this.retryAction = paramRunnable;
    }

    public final void run() {
        DialogUtils.showTitledYesNoDialog(this.activity, null, this.activity.getString(R.string.base_open_error_try_redownload), this.retryAction);
    }
}
