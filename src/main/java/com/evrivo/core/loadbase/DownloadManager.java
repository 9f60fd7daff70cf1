/*
 * Keeps one shared reference to the HTTP connection a download is using, so that another thread
 * can disconnect it. Both methods synchronize on the instance, so setting and dropping the
 * reference never interleave.
 */
package com.evrivo.core.loadbase;

import android.content.Context;

import java.net.HttpURLConnection;

/**
 * Holds the connection of the running download so it can be dropped at once.
 */
final class DownloadManager {

    private final Context context;
    private HttpURLConnection connection;

    DownloadManager(Context context) {
        this.context = context;
    }

    /**
     * Passing null forgets the connection without disconnecting it; DownloadThread does this when
     * it finishes.
     */
    synchronized void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    /** Drops the running connection, if any. */
    synchronized void reset() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
