/*
 * Pins an activity to the orientation it shows right now. It uses the display rotation to choose
 * between the normal and reverse variants, so a device held upside down or turned the other way
 * stays as it is instead of flipping.
 */
package com.quaridex.container.pons_games;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Display;
import android.view.Surface;

public final class OrientationLocker {

    private Activity activity;

    public OrientationLocker(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("InlinedApi")
    public final void lockToCurrentOrientation() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int currentRotation = display.getRotation();
        int currentOrientation = activity.getResources().getConfiguration().orientation;

        // Example: in portrait with ROTATION_180 the request is reverse portrait, and in landscape
        // with ROTATION_270 it is reverse landscape. Any other configuration value, such as
        // undefined, leaves the requested orientation unchanged.
        switch (currentOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (currentRotation == Surface.ROTATION_90 || currentRotation == Surface.ROTATION_180) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                if (currentRotation == Surface.ROTATION_0 || currentRotation == Surface.ROTATION_90) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
                break;
            default:
                break;
        }
    }
}
