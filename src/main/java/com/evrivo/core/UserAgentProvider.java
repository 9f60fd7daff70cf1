/*
 * Builds a User-Agent string of the form package/versionName (Android release). The version comes
 * from the app's own package info.
 */
package com.evrivo.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The User-Agent of the app's HTTP requests: package, version and Android release.
 */
public final class UserAgentProvider {

    private UserAgentProvider() {
    }

    public static String getUserAgent(Context context) {
        // Kept when the package manager cannot find the app's own package info.
        String version = "0";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + ")";
    }
}
