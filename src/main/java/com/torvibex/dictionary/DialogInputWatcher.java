/*
 * TextWatcher on the search dialog's input that enables the positive button only while the trimmed
 * text is not empty; the other two callbacks do nothing.
 */
package com.torvibex.dictionary;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * The search button of the search dialog is enabled only while the input holds some text.
 */
final class DialogInputWatcher implements TextWatcher {

    private final DictionaryActivity activity;

    DialogInputWatcher(DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both null checks matter, because an AlertDialog creates its buttons only when it is
        // shown. For example, "  " trims to length 0 and disables the button, while " a " has
        // length 1 after trimming and enables it.
        if (activity.searchDialog != null && activity.searchDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null)
            activity.searchDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(s.toString().trim().length() != 0);
    }
}
