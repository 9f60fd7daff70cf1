/*
 * Static helpers for the base download screens. A volatile flag, set by the load code and read by
 * the screens, tells whether a load runs. The other helpers format byte counts and seconds, sum a
 * folder's size recursively, cancel a notification, and build the dialogs and the restart intent
 * used around a download. No state is kept besides the flag.
 */
package com.evrivo.core.loadbase;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.torvibex.dictionary.Start;

import java.io.File;
import java.util.Locale;

/**
 * Helpers of the base download screens: whether a download runs, size and time texts, dialogs
 * and the intents to go on after the download.
 */
public final class LoadBaseUtils {

    /**
     * Volatile, so a value written on one thread is seen by the others without locking.
     */
    private static volatile boolean loadRunning;

    private LoadBaseUtils() {
    }

    static void setLoadRunning(boolean running) {
        loadRunning = running;
    }

    public static boolean isLoadRunning() {
        return loadRunning;
    }

    /** "12.3 MB", "512 KB", "100 B". */
    public static String formatSize(double bytes) {
        // Units are 1024-based. 1572864 bytes gives "1.5 MB" with one decimal; 1536 bytes gives "1
        // KB" because KB values are truncated. Locale.US keeps the dot as the decimal separator.
        if (bytes >= 1024L * 1024L) return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0));
        if (bytes >= 1024L) return (long) (bytes / 1024L) + " KB";
        return (long) bytes + " B";
    }

    /** Bytes of the files under a folder (or of the file itself); 0 when missing. */
    public static long directorySize(String path) {
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or a missing path, which ends the recursion; a
        // missing path therefore adds 0.
        if (children == null) return file.isFile() ? file.length() : 0L;
        long size = 0L;
        for (File child : children) size += sizeOf(child);
        return size;
    }

    /** Seconds as "m:ss", or "h:mm:ss" from an hour on. */
    public static String formatTime(long seconds) {
        if (seconds < 0) return "";
        // For example, 3725 seconds gives h=1, m=2, s=5 and the text "1:02:05", while 65 seconds
        // gives "1:05".
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }

    public static void cancelNotification(Context context, long id) {
        // -1 means there is no notification. The long id is narrowed to int for
        // NotificationManager.
        if (id == -1L) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancel((int) id);
    }

    /** Starts the app again from its launcher screen, which opens the downloaded base. */
    public static Intent createHomeIntent(Context context) {
        // CLEAR_TOP removes the activities above an existing Start instance, and NEW_TASK allows a
        // non-activity context to start it.
        return new Intent(context, Start.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent createMainIntent(Context context) {
        return createHomeIntent(context);
    }

    public static Dialog showErrorDialog(Activity activity, String message) {
        return new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** Asks before going on with a download of total bytes of which done are already loaded. */
    public static Dialog confirmDownload(Activity activity, final Runnable onConfirm, long total, long done) {
        // Shows the remaining size over the total. For example, total 10485760 and done 4194304
        // give "6.0 MB / 10.0 MB". The remaining size is clamped at zero when done exceeds total,
        // and onConfirm runs only when OK is pressed.
        return new AlertDialog.Builder(activity)
                .setMessage(formatSize(Math.max(0L, total - done)) + " / " + formatSize(total))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
