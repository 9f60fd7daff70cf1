package com.quaridex.container;

/**
 * Pairs a download mode with the path of the base file; both fields are fixed at construction.
 */
public final class DownloadTarget {
	public final DownloadMode mode;
	public final String path;

	public DownloadTarget(DownloadMode mode, String path) {
		this.mode = mode;
		this.path = path;
	}
}
