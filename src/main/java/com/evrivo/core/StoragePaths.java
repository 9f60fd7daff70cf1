package com.evrivo.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Where bases are stored: location 1 is the primary external storage, 2 the app's internal files,
 * 3 the first secondary (removable) storage.
 */
public final class StoragePaths {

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

    /** The bases directory of a storage location; the internal one when the location is not there. */
    public static String getDirectory(Context context, int location) {
        List<String> roots = location == 1 ? primary : location == 3 ? secondary : null;
        if (roots == null || roots.isEmpty()) return context.getFilesDir().getAbsolutePath() + "/bases";
        return roots.get(0) + "/Android/data/" + context.getPackageName() + "/files/bases";
    }

    public static String getBasesPath(Context context, int location) {
        return getDirectory(context, location);
    }
}
