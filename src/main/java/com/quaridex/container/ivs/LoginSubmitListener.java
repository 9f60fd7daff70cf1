/*
 * Handles the login dialog's OK button: it checks the fields and connectivity, builds the user and
 * starts the login task, or else shows an inline error or a message dialog.
 */
package com.quaridex.container.ivs;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.R;
import com.quaridex.container.util.NetworkUtils;
import com.torvibex.ActionBarActivity;
import com.torvibex.component.ivs.model.User;
import com.torvibex.component.ivs.result.CryptoException;
import com.torvibex.dictionary.LaunchApplication;

final class LoginSubmitListener implements View.OnClickListener {

    final InfoDialog dialog;
    final EditText loginField;
    final EditText passwordField;
    final ActionBarActivity activity;
    final View view;

    LoginSubmitListener(InfoDialog dialog, EditText loginField, EditText passwordField, ActionBarActivity activity, View view) {
        this.dialog = dialog;
        this.loginField = loginField;
        this.passwordField = passwordField;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        // The username is trimmed but the password is not, so spaces count as password characters.
        final String username = loginField.getText().toString().trim();
        final String password = passwordField.getText().toString();

        // Network and dialog work happen only when both fields are filled. Otherwise the first
        // empty field, username before password, gets focus and its inline error.
        if (username.length() > 0 && password.length() > 0) {
            NetworkUtils.hideKeyboard(loginField);
            NetworkUtils.hideKeyboard(passwordField);

            // The connectivity check comes before the user is built, so when offline nothing is
            // sent and the dialog keeps its typed values.
            if (!NetworkUtils.isOnline()) {
                Toast.makeText(LaunchApplication.getInstance(), R.string.ivs_check_connection, Toast.LENGTH_SHORT).show();
                return;
            }

            User user = null;
            try {
                user = User.create(new ApplicationHelper(activity.getApplicationContext()), username, password);
            } catch (CryptoException e) {
                e.printStackTrace();
                // A CryptoException shows an error message whose callback reopens the login dialog
                // when the message closes.
                new MessageDialog(activity, activity.getString(R.string.ivs_error_bad_username_or_password))
                        .setCallback(new LoginRetryListener(dialog)).show();
                return;
            }

            // The task hides this dialog before it runs and shows it again after a failed login.
            ActionLauncher.launch(new DialogLoginTask(dialog, activity, user), new Void[0]);

        } else if (username.length() == 0) {
            loginField.requestFocus();
            view.findViewById(R.id.login_error).setVisibility(View.VISIBLE);

        } else if (password.length() == 0) {
            passwordField.requestFocus();
            view.findViewById(R.id.password_error).setVisibility(View.VISIBLE);
        }
    }

}
