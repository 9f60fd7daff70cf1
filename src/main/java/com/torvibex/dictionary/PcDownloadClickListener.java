/*
 * Click listener that calls startLoadBase for the activity only when the clicked view is enabled.
 */
package com.torvibex.dictionary;

import android.view.View;

/** Opens the instructions for copying the bases from a computer. */
final class PcDownloadClickListener implements View.OnClickListener {
    final DownloadSelectedActivity activity;

    PcDownloadClickListener(DownloadSelectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The enabled check makes a click on a disabled view do nothing.
        if (v.isEnabled()) {
            DownloadSelectedActivity.startLoadBase(activity);
        }
    }
}
