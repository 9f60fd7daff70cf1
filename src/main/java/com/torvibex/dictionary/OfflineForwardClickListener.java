/*
 * Click listener that picks the next step from the LoadBase's state field. State 2 shows the
 * sdcard-missing view; any other state starts a new base check.
 */
package com.torvibex.dictionary;

import android.view.View;

/**
 * Forward on the missing-bases screen: from the list of missing files to the instructions for
 * putting them on the storage, and from there to checking the bases again.
 */
final class OfflineForwardClickListener implements View.OnClickListener {
    final LoadBase base;

    OfflineForwardClickListener(LoadBase base) {
        this.base = base;
    }

    @Override
    public final void onClick(View v) {
        if (base.state == 2) {
            base.showSdcardMissing();
        } else {
            base.startBaseCheck();
        }
    }
}
