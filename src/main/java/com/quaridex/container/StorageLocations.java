/*
 * Discovers the app's external files directories once, caches them in a static list and hands out
 * copies; the writable-location queries also append the internal files directory. The discovery
 * method depends on the API level. From API 21 it uses getExternalFilesDirs with per-directory
 * state. On API 19 and 20 it uses the same call, but only the primary directory gets device-wide
 * flags. Before that it uses the primary external directory plus SD card mounts read from
 * /proc/mounts. The result is ordered with removable, non-emulated locations first, and the
 * remaining helpers scan such lists for flags or membership.
 */
package com.quaridex.container;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.torvibex.dictionary.LaunchApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;

public final class StorageLocations {
    /**
     * Null until the first getStorageLocations call and again after clearCache; it is never handed
     * out directly.
     */
    private static LinkedList<StorageLocation> cachedLocations;
    /**
     * The app's internal files directory; it is kept out of cachedLocations and is appended only
     * by getWritableLocations.
     */
    public static final StorageLocation internalLocation = new StorageLocation(LaunchApplication.getInstance().getFilesDir().getAbsolutePath(), false, false);

    public static LinkedList<StorageLocation> getStorageLocations() {
        if(cachedLocations == null) {
            Context context = LaunchApplication.getInstance();
            LinkedList<StorageLocation> locations = new LinkedList<>();
            if(Build.VERSION.SDK_INT >= 21) {
                for(File dir : context.getExternalFilesDirs(null)) {
                    // The probe uses false flags, which works because equality is by path; this
                    // keeps one entry per path.
                    if(dir != null && "mounted".equals(Environment.getExternalStorageState(dir)) && !locations.contains(new StorageLocation(dir.getAbsolutePath(), false, false))) {
                        locations.add(new StorageLocation(dir.getAbsolutePath(), Environment.isExternalStorageEmulated(dir), Environment.isExternalStorageRemovable(dir)));
                    }
                }
            } else if(Build.VERSION.SDK_INT >= 19) {
                for(File dir : context.getExternalFilesDirs(null)) {
                    if(dir != null && "mounted".equals(Environment.getStorageState(dir)) && !locations.contains(new StorageLocation(dir.getAbsolutePath(), false, false))) {
                        // Only the directory equal to the primary external files directory takes
                        // the device-wide emulated and removable values; every other directory
                        // counts as non-emulated and removable.
                        locations.add(new StorageLocation(dir.getAbsolutePath(), dir.equals(LaunchApplication.getExternalFilesDirectory()) && Environment.isExternalStorageEmulated(), dir.equals(LaunchApplication.getExternalFilesDirectory())?Environment.isExternalStorageRemovable():true));
                    }
                }
            } else {
                File externalDir = LaunchApplication.getExternalFilesDirectory();
                if(externalDir != null && "mounted".equals(Environment.getExternalStorageState()) && !locations.contains(new StorageLocation(externalDir.getAbsolutePath(), false, false))) {
                    locations.add(new StorageLocation(externalDir.getAbsolutePath(), Environment.isExternalStorageEmulated(), Environment.isExternalStorageRemovable()));
                }

                BufferedReader reader = null;

                try {
                    reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/mounts"), "utf-8"));

                    // Look for mounted SD cards and use the app's files directory on each of them
                    String line;
                    while((line = reader.readLine()) != null) {
                        // Matches mount table lines whose device starts with this prefix; the
                        // second space-separated field is the mount point.
                        if(line.startsWith("/dev/block/vold/179:")) {
                            File mountPoint = new File(line.split(" ")[1]);
                            // Skips the mount that is the primary external storage, which the step
                            // above already covers.
                            if(!mountPoint.equals(Environment.getExternalStorageDirectory())) {
                                File filesDir = new File(mountPoint, "Android/data/" + LaunchApplication.getInstance().getPackageName() + "/files");
                                // Creates the files directory if it is missing; a mount where it
                                // can neither be found nor created is skipped.
                                if(filesDir.exists() || filesDir.mkdirs()) {
                                    if(!locations.contains(new StorageLocation(filesDir.getAbsolutePath(), false, false))) {
                                        locations.add(new StorageLocation(filesDir.getAbsolutePath(), false, true));
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A read failure ends the scan but keeps every location found so far.
                    e.printStackTrace();
                } finally {
                    if(reader != null) {
                        try {
                            reader.close();
                        } catch (Exception ignored) {
                        }
                    }

                }
            }

            // Emulated or non-removable locations are moved to the end of the list
            if(locations.size() > 1) {
                // For example, [internal emulated A, SD card B] becomes [B, A], because B is the
                // only entry that is neither emulated nor non-removable; each group keeps its
                // relative order.
                LinkedList<StorageLocation> movedToEnd = new LinkedList<>();
                for(StorageLocation location : locations) {
                    if(!location.emulated && location.removable) {
                        continue;
                    }
                    movedToEnd.add(location);
                }
                locations.removeAll(movedToEnd);
                locations.addAll(movedToEnd);
            }

            cachedLocations = locations;
        }

        // Returns a new list on every call, so callers may add to it, as getWritableLocations
        // does, without changing the cache.
        return new LinkedList<>(cachedLocations);
    }

    /**
     * Checks only the first entry that is emulated or non-removable and reports whether it equals
     * the given location; returns false when the list has no such entry.
     */
    public static boolean isPrimaryLocation(StorageLocation location, LinkedList<StorageLocation> locations) {
        for(StorageLocation candidate : locations) {
            if(candidate.emulated || !candidate.removable) {
                return candidate.equals(location);
            }
        }

        return false;
    }

    /**
     * A plain string prefix match, so any path that starts with a writable location's path,
     * including internal storage, gives true.
     */
    public static boolean isPathInStorage(String path) {
        for(StorageLocation location : getWritableLocations()) {
            if(path.startsWith(location.path)) {
                return true;
            }
        }

        return false;
    }

    static boolean hasEmulated(LinkedList<StorageLocation> locations) {
        for(StorageLocation location : locations) {
            if(location.emulated) {
                return true;
            }
        }

        return false;
    }

    /**
     * True only when every given location is writable; with no arguments it returns true. Each
     * call rebuilds the writable list from the cache.
     */
    static boolean containsAll(StorageLocation... locations) {
        LinkedList<StorageLocation> writable = getWritableLocations();

        for(StorageLocation location : locations) {
            if(!writable.contains(location)) {
                return false;
            }
        }

        return true;
    }

    /**
     * The cached external locations with internal storage added last.
     */
    public static LinkedList<StorageLocation> getWritableLocations() {
        LinkedList<StorageLocation> locations = getStorageLocations();
        locations.add(internalLocation);
        return locations;
    }

    static boolean hasNonRemovable(LinkedList<StorageLocation> locations) {
        for(StorageLocation location : locations) {
            if(!location.removable) {
                return true;
            }
        }

        return false;
    }

    static boolean hasRemovable(LinkedList<StorageLocation> locations) {
        for(StorageLocation location : locations) {
            if(location.removable) {
                return true;
            }
        }

        return false;
    }

    static boolean contains(StorageLocation location) {
        return getWritableLocations().contains(location);
    }

    /**
     * Makes the next getStorageLocations call run discovery again; internalLocation is not
     * affected.
     */
    static void clearCache() {
        cachedLocations = null;
    }
}
