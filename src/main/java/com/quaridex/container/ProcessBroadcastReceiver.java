/*
 * Reacts to a broadcast that names a process in its PROCESS_ID extra. If the broadcast came from
 * this same process, it is aborted, which stops an ordered broadcast from reaching later
 * receivers. If it came from another process, the session is marked for reload, but only when a
 * current product is set.
 */
package com.quaridex.container;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torvibex.dictionary.LaunchApplication;

final class ProcessBroadcastReceiver extends BroadcastReceiver {
    final CatalogActivity activity;

    ProcessBroadcastReceiver(CatalogActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(LaunchApplication.getInstance().getProcessName(), intent.getStringExtra("PROCESS_ID"))) {
            this.abortBroadcast();
        } else if (LaunchApplication.getCurrentProduct() != null) {
            LaunchApplication.getInstance().getOrCreateSession().setNeedsReload(true);
        }
    }
}
