/*
 * Cancel handler of the search dialog, run when it is cancelled rather than closed by a button; it
 * does not dismiss anything, because cancelling already closes the dialog, and it only hides the
 * keyboard and refocuses the search input.
 */
package com.torvibex.dictionary;

import android.content.DialogInterface;

/**
 * The search dialog was cancelled: the keyboard closes and the search input has the focus again.
 */
final class DialogDismissListener implements DialogInterface.OnCancelListener {

    private final DictionaryActivity activity;

    DialogDismissListener(DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.hideKeyboard();
        activity.focusInput();
    }
}
