/*
 * Handles the keyboard's Next action in the username field. When the trimmed username is empty, it
 * clicks the OK button so that submit shows the username error.
 */
package com.quaridex.container.ivs;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

final class LoginNextListener implements TextView.OnEditorActionListener {

    final InfoDialog dialog;
    final EditText loginField;
    final View okButton;

    LoginNextListener(InfoDialog dialog, EditText loginField, View ok) {
        this.dialog = dialog;
        this.loginField = loginField;
        okButton = ok;
    }

    @Override
    public final boolean onEditorAction(TextView view, int action, KeyEvent event) {
        if ((action == EditorInfo.IME_ACTION_NEXT) && loginField.getText().toString().trim().length() == 0) {
            return okButton.performClick();
        }
        // Returning false leaves the default Next handling, which moves focus, in place.
        return false;
    }

}
