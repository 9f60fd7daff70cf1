/*
 * Dialog click listener that makes the chosen recognition result the activity's query.
 */
package com.torvibex.dictionary;

import android.content.DialogInterface;

import java.util.List;

/**
 * The recognition result picked becomes the query.
 */
final class VoiceResultClickListener implements DialogInterface.OnClickListener {

    private final DictionaryActivity activity;
    private final List results;

    VoiceResultClickListener(DictionaryActivity activity, List results) {
        this.activity = activity;
        this.results = results;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is used as an index into results, so the list must hold Strings in the dialog's
        // row order; the dialog is dismissed before the query is set.
        activity.setQueryText((String) results.get(which));
    }
}
