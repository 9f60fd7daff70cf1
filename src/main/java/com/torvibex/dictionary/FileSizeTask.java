/*
 * Asks a URL for its content length in the background and hands the result to the callback on the
 * UI thread. The connection is opened, its length read, and HTTP connections are disconnected.
 */
package com.torvibex.dictionary;

import android.os.AsyncTask;

import com.quaridex.container.ResultCallback;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

final class FileSizeTask extends AsyncTask<Object, Object, Integer> {

	final String url;
	final ResultCallback callback;

	FileSizeTask(final String url, final ResultCallback callback) {
		super();
		this.url = url;
		this.callback = callback;
	}

	private Integer fetchContentLength() {
		// Stays null when the URL is malformed or the connection fails, which onPostExecute
		// reports as 0; an unknown length arrives as -1 from getContentLength.
		Integer size = null;
		try {
			final URL url = new URL(this.url);
			final URLConnection conn = url.openConnection();
			conn.connect();
			size = conn.getContentLength();

			if (conn instanceof HttpURLConnection) {
				((HttpURLConnection) conn).disconnect();
			}
		} catch(final IOException e) {}
		return size;
	}

	@Override
	protected final Integer doInBackground(final Object[] params) {
		return fetchContentLength();
	}

	@Override
	protected final void onPostExecute(final Integer result) {
		super.onPostExecute(result);
		callback.onResult(result == null ? 0 : result.intValue());
	}

}
