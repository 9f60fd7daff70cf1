/*
 * Fluent builder: the setters only store the watcher and listener, and build finds input_text in
 * the activity, sets its keyboard action and single-line mode, and attaches whichever of the two
 * was set. build needs the activity's layout to be in place already, or findViewById gives null.
 * Each build call adds the watcher again.
 */
package com.evrivo.core;

import android.app.Activity;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quaridex.container.R;

/**
 * Sets up the search input of the classic dictionary screen: its text watcher and what the
 * keyboard's search key does.
 */
public final class SearchBarBuilder {

    private final Activity activity;
    private TextWatcher watcher;
    private TextView.OnEditorActionListener listener;

    public SearchBarBuilder(Activity activity) {
        this.activity = activity;
    }

    public SearchBarBuilder setTextWatcher(TextWatcher watcher) {
        this.watcher = watcher;
        return this;
    }

    public SearchBarBuilder setListener(TextView.OnEditorActionListener listener) {
        this.listener = listener;
        return this;
    }

    public EditText build() {
        EditText input = (EditText) activity.findViewById(R.id.input_text);
        // Makes the keyboard show a search key, whose press reaches the editor action listener.
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // A single-line input lets the enter key trigger that action instead of inserting a line
        // break.
        input.setSingleLine(true);
        if (watcher != null)
            input.addTextChangedListener(watcher);
        if (listener != null)
            input.setOnEditorActionListener(listener);
        return input;
    }
}
