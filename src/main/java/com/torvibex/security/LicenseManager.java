/*
 * Checks the licence over HTTP in the background and stores the result. checkLicense starts an
 * AsyncTask whose askServer step runs off the main thread and sends the package name as a query
 * parameter. onPostExecute then writes the result, together with the check time, into the
 * preferences. Only the last answer is kept, because each check overwrites it.
 */
package com.torvibex.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the licence server (system property "licence.server.url") whether this installation is
 * licensed and keeps the answer in the "licence" preferences. Only an answer 200 from the server
 * counts as licensed; no answer or any other one is a refusal.
 */
public final class LicenseManager {
    public static final String SERVER_PROPERTY = "licence.server.url";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8090/licence";

    private LicenseManager() {
    }

    public static void checkLicense(Context context, boolean interactive) {
        // The application context is kept so that the background task does not hold on to the
        // caller, which may be an activity.
        final Context app = context.getApplicationContext();
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return askServer(app.getPackageName());
            }

            @Override
            protected void onPostExecute(Boolean licensed) {
                // The result is stored under "licensed", with "checked" set to the current time in
                // milliseconds; apply writes asynchronously.
                prefs(app).edit().putBoolean("licensed", licensed).putLong("checked", System.currentTimeMillis()).apply();
            }
        }.execute();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("licence", Context.MODE_PRIVATE);
    }

    private static boolean askServer(String packageName) {
        HttpURLConnection connection = null;
        try {
            // The package name is URL-encoded as UTF-8 so that special characters are escaped; the
            // system property, when set, replaces the default server.
            String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + "?package=" + URLEncoder.encode(packageName, "UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each time out after 10000 ms; a timeout is an IOException and
            // so counts as not licensed.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any response code other than 200 gives false.
            return connection.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        } finally {
            // The connection is released on success and on failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
