/*
 * Turns a storage location number into an absolute directory path and keeps the primary external
 * storage root as a fixed list. getBasesPath and getDirectory give the same result. Both ask the
 * support library for the app's external files folder on each volume, and fall back to internal
 * files when the wanted volume is absent.
 */
package com.evrivo.core;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Where bases are stored: location 1 is the primary external storage, 2 the app's internal files,
 * 3 the first secondary (removable) storage.
 */
public final class StoragePaths {

    /**
     * Built once when the class loads. It holds one path, or none when the platform reports no
     * external storage directory.
     */
    public static final List<String> primary = Collections.unmodifiableList(primaryRoots());
    public static final List<String> secondary = Collections.<String>emptyList();

    private StoragePaths() {
    }

    private static List<String> primaryRoots() {
        List<String> roots = new ArrayList<String>(1);
        File external = Environment.getExternalStorageDirectory();
        if (external != null) roots.add(external.getAbsolutePath());
        return roots;
    }

    /**
     * The bases directory of a storage location: the app's files folder on that storage, where
     * the shop puts bases too; the internal one when the location is not there.
     */
    public static String getDirectory(Context context, int location) {
        if (location == 1 || location == 3) {
            // Entry 0 is the primary volume and later entries are secondary volumes. An entry can
            // be null when its volume is not mounted, which is why the null check below is needed.
            File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
            // Location 1 reads entry 0 and location 3 reads entry 1. For example, a device without
            // a card gives a one-element array, so location 3 falls through to internal files.
            int index = location == 1 ? 0 : 1;
            if (dirs.length > index && dirs[index] != null) return dirs[index].getAbsolutePath();
        }
        // Reached for location 2, for any other number, and for a missing external folder.
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getBasesPath(Context context, int location) {
        return getDirectory(context, location);
    }
}
