/*
 * Wipes every test-mode setting stored under TEST_MODE_PREFS, then closes the dialog.
 */
package com.quaridex.container;

import android.content.Context;
import android.view.View;

import com.torvibex.ActionBarActivity;

final class ResetClickListener implements View.OnClickListener {
    final TestModeDialog owner;
    final ActionBarActivity activity;

    ResetClickListener(TestModeDialog owner, ActionBarActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.getSharedPreferences(
                "TEST_MODE_PREFS", Context.MODE_PRIVATE).edit().clear().commit();
        this.owner.dismiss();
    }

}
