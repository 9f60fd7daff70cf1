/*
 * Holds the arguments for a download dialog in package-visible fields: a title, a size, a target
 * file and the callback to run once the download completes.
 */
package com.torvibex.dictionary;

import com.quaridex.container.dialogs.DialogArgs;

import java.io.File;

public final class DownloadRequestDialog extends DialogArgs {
	public final void setSize(long l) {
		size = l;
	}

	public final void setCallback(DownloadCallback downloadcallback) {
		callback = downloadcallback;
	}

	public final void setTargetFile(File file) {
		targetFile = file;
	}

	public final void setTitle(String s) {
		title = s;
	}

	String title;
	long size;
	File targetFile;
	DownloadCallback callback;
}
