/*
 * Downloader maps each outcome of a fetch, whether from HTTP codes, exceptions or file checks, to
 * one of these values.
 */
package com.torvibex.component.http_downloader;

/** State of a download task; every state after DOWNLOADING ends the task. */
public enum DownloadStatus {
    CONNECTING,
    DOWNLOADING,
    PAUSED,
    CANCELED,
    SUCCESSFULL,
    NETWORK_UNAVAILABLE,
    HTTP_DATA_ERROR,
    HTTP_CODE_500_INTERNAL_ERROR,
    HTTP_CODE_503_UNAVAILABLE,
    HTTP_CODE_from_300_to_400_UNHANDLED_REDIRECT,
    HTTP_CODE_from_400_to_600_UNHANDLED_HTTP_OR_SERVER,
    HTTP_CODE_all_UNHANDLED_OTHER,
    HTTP_CANNOT_RESUME,
    TOO_MANY_REDIRECTS,
    FILE_ERROR,
    STORAGE_INSUFFICIENT_SPACE,
    UNKNOWN_ERROR;

    public boolean isActive() {
        // PAUSED counts as inactive, so Downloader will resubmit or cancel a paused task directly.
        return this == CONNECTING || this == DOWNLOADING;
    }
}
