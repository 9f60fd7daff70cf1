/*
 * Starts a new game by relaunching the current activity with its own intent, finishing the old
 * instance and closing the dialog.
 */
package com.quaridex.container;

import android.app.Activity;
import android.view.View;

final class NewGameClickListener implements View.OnClickListener {
    final WinLoseDialog owner;
    final Activity activity;

    NewGameClickListener(WinLoseDialog owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(activity.getIntent());
        activity.finish();
        owner.dismiss();
    }

}
