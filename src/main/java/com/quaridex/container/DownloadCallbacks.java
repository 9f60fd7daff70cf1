package com.quaridex.container;

import com.torvibex.component.http_downloader.DownloadListener;

/**
 * Adds hooks on top of the plain download listener: downloads updated (started or cancelled)
 * and bases deleted.
 */
public interface DownloadCallbacks extends DownloadListener {

	public void onDownloadsUpdated();

	public void onFinish();
}
