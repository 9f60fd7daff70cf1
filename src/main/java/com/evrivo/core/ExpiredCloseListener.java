/*
 * A dialog button listener that dismisses the dialog and then finishes the activity it was built
 * with, so confirming the message leaves the screen.
 */
package com.evrivo.core;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the screen once the expiry message is confirmed.
 */
final class ExpiredCloseListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    ExpiredCloseListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
