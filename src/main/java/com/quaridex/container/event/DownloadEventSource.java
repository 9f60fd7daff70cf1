/*
 * Receives download events; broadcastAction is the app's package name followed by
 * ".DownloadBroadcast".
 */
package com.quaridex.container.event;

import com.torvibex.dictionary.LaunchApplication;

public interface DownloadEventSource {
	String broadcastAction = LaunchApplication.getInstance().getPackageName() + ".DownloadBroadcast";
	
	void onDownloadEvent(DownloadEvent event);
}
