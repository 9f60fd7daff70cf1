/*
 * State shared by the service, the download thread and the screens. The thread writes loadedLength
 * and reads cancelFlag, both volatile so other threads see updates. ProgressTracker measures
 * loadedLength against totalLength.
 */
package com.evrivo.core.loadbase;

import java.util.ArrayList;

/**
 * The state of the running base download; cancelFlag 1 asks the download thread to stop.
 */
public final class LoadState {

    final BaseLoaderService service;
    final DownloadManager downloadManager;
    public String packageName;
    public ArrayList<LoadItem> items = new ArrayList<LoadItem>();
    public long totalLength;
    public volatile long loadedLength;
    public volatile int cancelFlag;

    LoadState(BaseLoaderService service, DownloadManager downloadManager) {
        this.service = service;
        this.downloadManager = downloadManager;
    }
}
