/*
 * Looks for the name inside the folder below the app's private files folder and returns the File
 * only when it is an existing regular file; a directory of that name also gives null.
 */
package com.quaridex.container.util;

import android.content.Context;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** The file in the folder below the app's files folder, or null when it is not there. */
    public static File findFile(Context context, String folder, String name) {
        File file = new File(new File(context.getFilesDir(), folder), name);
        return file.isFile() ? file : null;
    }
}
