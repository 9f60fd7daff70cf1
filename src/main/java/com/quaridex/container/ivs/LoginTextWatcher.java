/*
 * Hides the username and password inline errors once their fields contain text; the submit
 * listener is what makes them visible.
 */
package com.quaridex.container.ivs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.quaridex.container.R;

final class LoginTextWatcher implements TextWatcher {

    final InfoDialog dialog;
    final EditText loginField;
    final View view;
    final EditText passwordField;

    LoginTextWatcher(InfoDialog dialog, EditText loginField, View view, EditText passwordField) {
        this.dialog = dialog;
        this.loginField = loginField;
        this.view = view;
        this.passwordField = passwordField;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both fields are checked on each change to either one, since one watcher is attached to
        // both. Errors are only ever hidden here, never shown.
        if (loginField.getText().toString().trim().length() > 0) {
            view.findViewById(R.id.login_error).setVisibility(View.GONE);
        }
        // The password is not trimmed, matching the submit check, so a single space clears its
        // error.
        if (passwordField.getText().toString().length() > 0) {
            view.findViewById(R.id.password_error).setVisibility(View.GONE);
        }
    }
}
