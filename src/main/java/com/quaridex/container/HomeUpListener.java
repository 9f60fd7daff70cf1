/*
 * Makes the action bar's home view call the activity's back handling, so up behaves exactly like
 * the back key.
 */
package com.quaridex.container;

import android.app.Activity;
import android.view.View;

/**
 * The home view of the action bar goes back, as the back key does.
 */
final class HomeUpListener implements View.OnClickListener {
    final Activity activity;

    HomeUpListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
