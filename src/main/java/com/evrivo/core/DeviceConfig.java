/*
 * Counts, once when the class loads, the external storages the app can write its files to, and
 * keeps that number in storageCount for the rest of the process.
 */
package com.evrivo.core;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.torvibex.dictionary.LaunchApplication;

import java.io.File;

/**
 * What the device offers for bases: the number of external storages the app can write its files
 * to (the storage locations 1 and 3 of StoragePaths).
 */
public final class DeviceConfig {

    public static final int storageCount = countStorages();

    private DeviceConfig() {
    }

    private static int countStorages() {
        Context context = LaunchApplication.getInstance();
        // Before the application object exists there is no context to ask, so the size of
        // StoragePaths.primary is used instead.
        if (context == null) return StoragePaths.primary.size();
        int count = 0;
        // getExternalFilesDirs gives a null entry for a storage that is not available now, so only
        // the non-null entries are counted.
        for (File dir : ContextCompat.getExternalFilesDirs(context, null)) {
            if (dir != null) count++;
        }
        return count;
    }
}
