/*
 * Keeps an activity, a key, a target file and a download callback until an integer result arrives,
 * then passes them all, with that integer, to DownloadHelper.showDownloadDialog.
 */
package com.torvibex.dictionary;

import android.support.v4.app.FragmentActivity;

import com.quaridex.container.ResultCallback;

import java.io.File;

final class IntegerResultCallback implements ResultCallback<Integer, Void> {
	IntegerResultCallback(FragmentActivity fragmentactivity, String s, File file, DownloadCallback downloadcallback) {
		activity = fragmentactivity;
		key = s;
		this.file = file;
		callback = downloadcallback;
	}

	@Override
	public final Void onResult(Integer integer) {
		// intValue unboxes the result, so a null result would throw NullPointerException here.
		DownloadHelper.showDownloadDialog(activity, key, integer.intValue(), file, callback);
		return null;
	}
	
	final FragmentActivity activity;
	final String key;
	final File file;
	final DownloadCallback callback;
}
