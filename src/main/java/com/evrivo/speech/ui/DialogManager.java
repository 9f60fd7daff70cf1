/*
 * Singleton that shows an AlertDialog with a title, a message and an OK button, closing the dialog
 * it showed before.
 */
package com.evrivo.speech.ui;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows one message dialog at a time.
 */
public final class DialogManager {

    private static final DialogManager INSTANCE = new DialogManager();
    private AlertDialog current;

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, String title, String content, DialogListenerAdapter listener) {
        // No dialog is shown for a null or finishing activity.
        if (activity == null || activity.isFinishing()) return;
        // Only one dialog is kept: a previous one that is still showing is closed first.
        if (current != null && current.isShowing()) current.dismiss();
        current = new AlertDialog.Builder(activity).setTitle(title).setMessage(content)
                .setPositiveButton(android.R.string.ok, listener).show();
    }
}
