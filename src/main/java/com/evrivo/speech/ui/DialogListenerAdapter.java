/*
 * OK-button listener for DialogManager's message dialogs; a press dismisses the dialog.
 */
package com.evrivo.speech.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.evrivo.core.DialogCallback;

/**
 * Closes a message dialog when its button is pressed.
 */
public final class DialogListenerAdapter implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final DialogCallback callback;

    public DialogListenerAdapter(Activity activity, DialogCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This dismisses whatever the value of which, so any button closes the dialog.
        dialog.dismiss();
    }
}
