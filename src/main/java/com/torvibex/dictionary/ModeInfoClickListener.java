/*
 * Click listener that hides the keyboard of the given input and then opens HelpActivity from the
 * host activity. The help page is chosen by the mode item's mode name.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evrivo.mode.ModeItem;
import com.quaridex.container.util.NetworkUtils;

/**
 * The info button of the search dialog shows the help page of the dialog's search mode.
 */
final class ModeInfoClickListener implements View.OnClickListener {

    private final DictionaryActivity activity;
    private final EditText input;
    private final Activity host;
    private final ModeItem mode;

    ModeInfoClickListener(DictionaryActivity activity, EditText input, Activity host, ModeItem mode) {
        this.activity = activity;
        this.input = input;
        this.host = host;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        NetworkUtils.hideKeyboard(input);
        // The intent is built with the dictionary activity as its context but started by the host
        // activity; "type" carries the enum constant name from getMode().name().
        host.startActivity(new Intent(activity, HelpActivity.class).putExtra("type", mode.getMode().name()));
    }
}
