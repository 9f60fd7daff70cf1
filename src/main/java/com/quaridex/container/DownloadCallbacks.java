package com.quaridex.container;

import com.torvibex.component.http_downloader.DownloadListener;

/**
 * Adds start and finish hooks on top of the plain download listener.
 */
public interface DownloadCallbacks extends DownloadListener {

	public void onStart2();

	public void onFinish();
}
