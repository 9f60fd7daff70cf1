/*
 * Returns the installed package file path, the same value that NetworkUtils.getNetworkId gives.
 */
package com.quaridex.container.util;

import android.content.Context;

public final class PackagePaths {

    private PackagePaths() {
    }

    /** The installed package file; engines open bundled assets in it by offset. */
    public static String getApkPath(Context context) {
        return NetworkUtils.getNetworkId(context);
    }
}
