/*
 * Runnable that opens RestorePurchasesFAQActivity from the restore flow's context, passing the
 * activity's start mode as the "w" extra; the mode is read when run() executes.
 */
package com.quaridex.container;

import android.content.Intent;

import com.quaridex.container.restorepurchasesfaq.RestorePurchasesFAQActivity;
import com.torvibex.ActionBarActivity;

final class RestoreFaqLauncher implements Runnable {

    final RestoreFlow owner;
    final ActionBarActivity activity;

    RestoreFaqLauncher(RestoreFlow restoreflow, ActionBarActivity actionbaractivity) {
        owner = restoreflow;
        activity = actionbaractivity;
    }

    @Override
    public final void run() {
        owner.context.startActivity((new Intent(owner.context, RestorePurchasesFAQActivity.class)).putExtra("w", activity.getStartMode()));
    }
}
