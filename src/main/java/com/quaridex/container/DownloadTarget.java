package com.quaridex.container;

/**
 * Pairs a download mode with a name; both fields are fixed at construction.
 */
public final class DownloadTarget {
	public final DownloadMode mode;
	public final String name;

//#region constructor:public DownloadTarget(mode, name)
	public DownloadTarget(DownloadMode mode, String name) {
		this.mode = mode;
		this.name = name;
	}
//#endregion constructor:public DownloadTarget(mode, name)
}
