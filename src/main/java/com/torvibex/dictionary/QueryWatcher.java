/*
 * Text watcher that ignores the before and during callbacks. After each edit it passes the whole
 * current text of the field to DictionaryActivity.performSearch, so a search runs for every
 * keystroke, paste or clear, even when the text is empty.
 */
package com.torvibex.dictionary;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Every change of the search input searches again.
 */
final class QueryWatcher implements TextWatcher {

    private final DictionaryActivity activity;

    QueryWatcher(DictionaryActivity activity) {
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
        activity.performSearch(s.toString());
    }
}
