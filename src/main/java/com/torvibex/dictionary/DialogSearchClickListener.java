/*
 * Positive button of the search dialog: it hides the keyboard, closes the dialog, copies the
 * dialog's text into the screen's search input and then applies the mode that was chosen in the
 * dialog.
 */
package com.torvibex.dictionary;

import android.content.DialogInterface;
import android.widget.EditText;

import com.evrivo.mode.ModeItem;
import com.quaridex.container.util.NetworkUtils;

/**
 * Search of the search dialog: the dialog's mode becomes the screen's and the typed text its
 * query.
 */
final class DialogSearchClickListener implements DialogInterface.OnClickListener {

    private final DictionaryActivity activity;
    private final EditText input;
    /**
     * The mode the dialog was opened for, fixed when the listener is built.
     */
    private final ModeItem mode;

    DialogSearchClickListener(DictionaryActivity activity, EditText input, ModeItem mode) {
        this.activity = activity;
        this.input = input;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NetworkUtils.hideKeyboard(input);
        dialog.dismiss();
        // The text goes in before applyDictionaryMode, so the mode is applied with the new query
        // already in searchInput.
        activity.searchInput.setText(input.getText().toString());
        activity.applyDictionaryMode(mode);
    }
}
