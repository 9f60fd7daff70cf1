package com.quaridex.container.ivs;

import com.torvibex.ActionBarActivity;
import com.torvibex.component.ivs.model.User;

/**
 * Login task tied to the login dialog: hides it while running and shows it again after a failed sign-in.
 */
final class DialogLoginTask extends LoginTask {

    final InfoDialog dialog;

    DialogLoginTask(InfoDialog dialog, ActionBarActivity activity, User user) {
        super(activity, user);
        this.dialog = dialog;
    }

    @Override
    protected final void onLoginFinished() {
        dialog.show();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Dismissed before the background work starts, so the dialog cannot be submitted twice
        // while it runs.
        dialog.dismiss();
    }

}
