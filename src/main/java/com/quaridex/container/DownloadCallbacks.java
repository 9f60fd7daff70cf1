package com.quaridex.container;

import com.torvibex.component.http_downloader.DownloadListener;

/**
 * Adds start and finish hooks on top of the plain download listener.
 */
public interface DownloadCallbacks extends DownloadListener {

//#region method:public void onStart2()
	public void onStart2();
//#endregion method:public void onStart2()

//#region method:public void onFinish()
	public void onFinish();
//#endregion method:public void onFinish()
}
