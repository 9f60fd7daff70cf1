/*
 * Cancel handler for the base-form choice dialog: it reads DictionaryActivity's search field at
 * cancel time and hides its soft keyboard.
 */
package com.torvibex.dictionary;

import android.content.DialogInterface;

/**
 * No base form picked: the dictionary screen stays as it is, with its keyboard closed.
 */
final class BaseFormCancelListener implements DialogInterface.OnCancelListener {

    private final DictionaryActivity activity;

    BaseFormCancelListener(DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        com.quaridex.container.util.NetworkUtils.hideKeyboard(activity.searchInput);
    }
}
