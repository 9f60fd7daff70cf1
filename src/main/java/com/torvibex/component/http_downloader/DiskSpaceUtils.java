/*
 * Space queries that fall back to the nearest existing ancestor, because the File space methods
 * report 0 for a path that does not exist.
 */
package com.torvibex.component.http_downloader;

import java.io.File;

/** Free and total space of the file system holding a folder (the folder need not exist yet). */
public final class DiskSpaceUtils {
    private DiskSpaceUtils() {
    }

    public static long getFreeSpace(File folder) {
        File existing = existingParent(folder);
        return existing == null ? 0 : existing.getUsableSpace();
    }

    public static long getTotalSpace(File folder) {
        File existing = existingParent(folder);
        return existing == null ? 0 : existing.getTotalSpace();
    }

    public static boolean hasEnoughSpace(File folder, long bytes) {
        // A need of zero or less, as from an unknown size, always passes without touching the
        // disk.
        return bytes <= 0 || getFreeSpace(folder) >= bytes;
    }

    private static File existingParent(File folder) {
        File f = folder.getAbsoluteFile();
        // For a/b/c where only a exists, the space of a's file system is used; when no ancestor
        // exists the result is null, and so 0.
        while (f != null && !f.exists()) {
            f = f.getParentFile();
        }
        return f;
    }
}
