/*
 * Submits the login form by clicking the OK button when the keyboard's Done action fires in the
 * password field.
 */
package com.quaridex.container.ivs;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class PasswordDoneListener implements TextView.OnEditorActionListener {

    final InfoDialog dialog;
    final View okButton;

    PasswordDoneListener(InfoDialog dialog, View okButton) {
        this.dialog = dialog;
        this.okButton = okButton;
    }

    @Override
    public final boolean onEditorAction(TextView view, int action, KeyEvent event) {
        // Only Done returns the click's result; any other action returns false and keeps the
        // default handling.
        return (action == EditorInfo.IME_ACTION_DONE) && okButton.performClick();
    }

}
