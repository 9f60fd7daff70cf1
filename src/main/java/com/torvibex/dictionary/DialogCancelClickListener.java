/*
 * Negative button of the search dialog: it hides the keyboard through the dialog's input,
 * dismisses the dialog and gives the focus back to the screen's search input, leaving the query
 * and the mode untouched.
 */
package com.torvibex.dictionary;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quaridex.container.util.NetworkUtils;

/**
 * Cancel of the search dialog: it closes with its keyboard and the screen keeps its mode.
 */
final class DialogCancelClickListener implements DialogInterface.OnClickListener {

    private final DictionaryActivity activity;
    private final EditText input;

    DialogCancelClickListener(DictionaryActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NetworkUtils.hideKeyboard(input);
        dialog.dismiss();
        // Focus returns to the screen's own input only after the dialog is gone.
        activity.focusInput();
    }
}
