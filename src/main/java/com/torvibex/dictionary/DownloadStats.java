/*
 * Plain holder of the download figures read from broadcasts, kept by the activity and read
 * whenever it redraws the progress.
 */
package com.torvibex.dictionary;

/** Progress figures of the base download shown by DownloadProgressActivity. */
final class DownloadStats {
    final DownloadProgressActivity activity;
    /**
     * current divided by total gives the share done; for example, 250 of 1000 is a quarter.
     */
    long total;
    long current;
    /** Bytes per second. */
    double speed;
    /** Milliseconds left, or -1 when unknown. */
    long timeLeft = -1;

    DownloadStats(DownloadProgressActivity activity, byte unused) {
        this.activity = activity;
    }
}
