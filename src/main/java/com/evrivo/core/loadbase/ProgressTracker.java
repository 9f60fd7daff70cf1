/*
 * Computes the average speed since the first update it saw, and the seconds left to reach the
 * total at that speed.
 */
package com.evrivo.core.loadbase;

import android.content.Context;
import android.os.SystemClock;

/**
 * Download speed (bytes per second) and time left (seconds) from successive progress updates.
 */
final class ProgressTracker {

    private final Context context;
    private final DownloadManager downloadManager;
    private long startTime = -1;
    private long startLength;
    private double speed;
    private long timeLeft = -1;

    ProgressTracker(Context context, DownloadManager downloadManager) {
        this.context = context;
        this.downloadManager = downloadManager;
    }

    void update(LoadState state) {
        long now = SystemClock.elapsedRealtime();
        // The first call only records the starting point, so speed stays 0 and time left stays -1
        // until a later call.
        if (startTime < 0) {
            startTime = now;
            startLength = state.loadedLength;
            return;
        }
        long elapsed = now - startTime;
        // The speed is an average over the whole span. For example, 2000000 more bytes after 4000
        // ms gives 500000 bytes per second, and with 3000000 bytes left that is 6 seconds. While
        // the speed is 0 the time left is -1.
        if (elapsed > 0) speed = (state.loadedLength - startLength) * 1000.0 / elapsed;
        timeLeft = speed > 0 ? (long) ((state.totalLength - state.loadedLength) / speed) : -1;
    }

    double getSpeed() {
        return speed;
    }

    long getTimeLeft() {
        return timeLeft;
    }
}
