/*
 * Looks up the launch intent of one fixed package and starts it, returning whether there was
 * anything to start.
 */
package com.evrivo.core;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts Google Goggles (camera text search) when it is installed.
 */
public final class GooglesLauncher {

    private GooglesLauncher() {
    }

    /** Returns false when the app is not installed. */
    public static boolean launch(Activity activity, DictionaryManager session, boolean newTask, boolean forResult) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.google.android.apps.unveil");
        // The package manager gives null when the package is not installed or has no launch
        // activity.
        if (intent == null) return false;
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (forResult) {
            // Request code 0; the result comes back to this activity's onActivityResult.
            activity.startActivityForResult(intent, 0);
        } else {
            activity.startActivity(intent);
        }
        return true;
    }
}
