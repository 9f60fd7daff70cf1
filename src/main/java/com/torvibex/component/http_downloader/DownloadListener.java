/*
 * Implemented by anything registered with Downloader.addListener or addTaskListener.
 */
package com.torvibex.component.http_downloader;

/** Told on the main thread about every state change and progress step of a download task. */
public interface DownloadListener {
    void onStateChanged(DownloadTask task, DownloadEventType type);
}
