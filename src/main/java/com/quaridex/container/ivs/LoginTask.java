/*
 * Runs the IVS sign-in off the UI thread, with a progress dialog that cannot be cancelled. The
 * task runs its three steps in order. onPreExecute shows the dialog. doInBackground logs in and
 * fetches purchases only when the login succeeds. onPostExecute dismisses the dialog, then either
 * merges the purchases and shows a welcome message, or clears the stored user and shows an error.
 * Subclasses supply onLoginFinished, which runs only on the failure path.
 */
package com.quaridex.container.ivs;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.evrivo.branding.BrandSpecs;
import com.quaridex.container.R;
import com.torvibex.ActionBarActivity;
import com.torvibex.component.ivs.IvsClient;
import com.torvibex.component.ivs.model.User;
import com.torvibex.component.ivs.result.RequestResult;

import java.util.LinkedList;
import java.util.Map;

/**
 * Signs the user in to the IVS account and takes over the account's purchases. A failed sign-in
 * forgets the user and says so.
 */
abstract class LoginTask extends AsyncTask<Void, Void, RequestResult> {
    final ActionBarActivity activity;
    final User user;
    private final ApplicationHelper helper;
    private ProgressDialog progress;
    /**
     * Stays null unless the login returned OK; onPostExecute reads it only on that same OK path.
     */
    private Map<String, Long> purchases;

    LoginTask(ActionBarActivity activity, User user) {
        this.activity = activity;
        this.user = user;
        this.helper = new ApplicationHelper(activity.getApplicationContext());
    }

    /** Runs after a failed sign-in was shown. */
    protected abstract void onLoginFinished();

    @Override
    protected void onPreExecute() {
        progress = new ProgressDialog(activity);
        progress.setMessage(activity.getString(R.string.ivs_loginning));
        // The user cannot dismiss the dialog while the request runs; onPostExecute always
        // dismisses it, whatever the result.
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    protected RequestResult doInBackground(Void... params) {
        IvsClient client = new IvsClient(helper);
        RequestResult result = client.login(user);
        if (result == RequestResult.OK) {
            // Purchases are fetched with the same client that just logged in, and only after an OK
            // result.
            purchases = client.getPurchases(user);
        }
        return result;
    }

    @Override
    protected void onPostExecute(RequestResult result) {
        progress.dismiss();
        if (result == RequestResult.OK) {
            // Both lists start empty and go into mergePurchases with the flag false; this task
            // never reads them afterwards.
            LinkedList added = new LinkedList();
            LinkedList removed = new LinkedList();
            IvsManager.mergePurchases(purchases, added, false, removed);
            IvsManager.anyListenerPending();
            new MessageDialog(activity, BrandSpecs.getInstance().getIvsLabel(activity), user.getUsername()).show();
        } else {
            // The stored user is cleared before the error dialog is shown, so a failed login
            // leaves no signed-in user behind.
            User.clear(helper);
            new MessageDialog(activity, activity.getString(R.string.ivs_error)).show();
            onLoginFinished();
        }
    }
}
