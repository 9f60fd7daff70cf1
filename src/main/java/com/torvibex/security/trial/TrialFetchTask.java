/*
 * AsyncTask that requests a trial over HTTP and applies the answer. doInBackground marks the trial
 * as requested in TrialManager before any network access, then reads the whole response body and
 * takes its "end" field. onPostExecute hands a non-null end to TrialManager.onGranted and then
 * updates the optional dialog. A null result stands for every failure, while 0 stands for a grant
 * without an end date.
 */
package com.torvibex.security.trial;

import android.os.AsyncTask;
import android.widget.Toast;

import com.quaridex.container.R;
import com.quaridex.container.TrialDialog;
import com.torvibex.dictionary.LaunchApplication;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the trial server (system property "trial.server.url") for a trial of this installation.
 * Only an answer 200 with {"end": milliseconds} grants one; anything else is a refusal. With a
 * dialog given, the dialog closes on a grant and offers buying again on a refusal.
 */
public final class TrialFetchTask extends AsyncTask<TrialDialog, Void, Long> {
    public static final String SERVER_PROPERTY = "trial.server.url";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8091/trial";

    /**
     * Set in doInBackground from the first parameter and read in onPostExecute; null when the task
     * runs without a dialog.
     */
    private TrialDialog dialog;

    @Override
    protected Long doInBackground(TrialDialog... dialogs) {
        dialog = dialogs.length > 0 ? dialogs[0] : null;
        // The mark is set before the request, so a failed request still counts as requested.
        TrialManager.getInstance().setRequested();
        HttpURLConnection connection = null;
        try {
            String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + "?package="
                    + URLEncoder.encode(LaunchApplication.getInstance().getPackageName(), "UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // A non-200 answer is a refusal, and the body is not read.
            if (connection.getResponseCode() != 200) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads until read returns a count that is not positive; with a non-empty buffer that
            // happens only at the end of the stream, where read returns -1.
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            in.close();
            // A missing "end" field gives 0, which onGranted treats as a grant without an end
            // date; a body that is not JSON throws and gives null.
            return new JSONObject(body.toString("UTF-8")).optLong("end", 0);
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Long end) {
        // Only a grant is stored; a refusal leaves the earlier trial data as it was.
        if (end != null) {
            TrialManager.getInstance().onGranted(end);
        }
        if (dialog != null) {
            if (end != null) {
                dialog.dismiss();
            } else {
                // On a refusal the buy button is enabled again and an error toast is shown through
                // the dialog's activity.
                dialog.buyButton.setEnabled(true);
                Toast.makeText(dialog.activity, R.string.shdd_error, Toast.LENGTH_LONG).show();
            }
        }
    }
}
