/*
 * Receives the local File of a finished download; this interface has no way to report a failure.
 */
package com.torvibex.dictionary;

import java.io.File;

/**
 * Told when a file requested through DownloadHelper has been downloaded.
 */
public interface DownloadCallback {
    void onDownloaded(File file);
}
