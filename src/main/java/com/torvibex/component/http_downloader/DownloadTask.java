/*
 * Shared between a download thread, which writes the status and counters, and the main thread,
 * which reads them; hence the volatile fields.
 */
package com.torvibex.component.http_downloader;

/** A running or finished download of one request, with its status and progress. */
public final class DownloadTask {
    public final String id;
    public final DownloadRequest request;
    /**
     * Starts as CONNECTING, so a task just put in Downloader's map already counts as active and
     * turns away a duplicate submit.
     */
    public volatile DownloadStatus status = DownloadStatus.CONNECTING;
    public volatile long downloadedBytes;
    /** Bytes per second over the last progress step. */
    public volatile long speed;
    volatile boolean newContent;
    /**
     * Set by Downloader.cancel and polled before each buffer read.
     */
    volatile boolean stopRequested;

    DownloadTask(DownloadRequest request) {
        this.request = request;
        this.id = request.getKey();
    }

    public static boolean isSizeKnown(DownloadTask task) {
        return task != null && task.request.size > 0;
    }

    /** True when a finished task wrote a new file (not one found complete already). */
    public boolean isNewContent() {
        return newContent;
    }
}
