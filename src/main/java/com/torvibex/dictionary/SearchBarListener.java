/*
 * Editor action listener on the search field that hides the keyboard and calls openExactMatch, for
 * the search action or an Enter key press.
 */
package com.torvibex.dictionary;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search key opens the word typed when the dictionary has it.
 */
final class SearchBarListener implements TextView.OnEditorActionListener {

    private final DictionaryActivity activity;

    SearchBarListener(DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Both the IME search action and a hardware Enter key-down count. event can be null for
        // IME actions, hence the null check. A key-up Enter returns false and is left to others.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN)) {
            activity.hideKeyboard();
            activity.openExactMatch();
            return true;
        }
        return false;
    }
}
