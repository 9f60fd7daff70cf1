/*
 * The kind of event Downloader passes to listeners; PROGRESS is posted at most about every half
 * second of reading.
 */
package com.torvibex.component.http_downloader;

/** STATE: the task's status changed; PROGRESS: more bytes arrived. */
public enum DownloadEventType {
    STATE,
    PROGRESS
}
