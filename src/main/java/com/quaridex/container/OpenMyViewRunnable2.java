/*
 * Opens the My View settings screen, forwarding the activity's getStartMode() value under extra
 * key "w".
 */
package com.quaridex.container;

import android.content.Intent;

import com.torvibex.ActionBarActivity;

final class OpenMyViewRunnable2 implements Runnable {
    final ActionBarActivity activity;

    OpenMyViewRunnable2(ActionBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.startActivity((new Intent(this.activity, SettingsMyViewActivity.class)).putExtra("w", this.activity.getStartMode()));
    }
}
