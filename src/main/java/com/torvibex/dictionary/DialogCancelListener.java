/*
 * Cancel handler of the base-form choice on the text screen: when the dialog is cancelled without
 * a pick, the activity translates its current word field unchanged instead of a chosen form.
 */
package com.torvibex.dictionary;

import android.content.DialogInterface;

/**
 * No base form picked on the text screen: the word is translated as it stands.
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {

    private final TranslateStrActivity activity;

    DialogCancelListener(TranslateStrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.translate(activity.word);
    }
}
