/*
 * Runs one load on its own thread. It first adds the bytes already on disk to the shared
 * LoadState, then downloads each incomplete LoadItem in list order, writing to the item's path and
 * adding each chunk to both the item and the state. The current connection is registered with the
 * state's DownloadManager so it can be disconnected from outside. cancelFlag is polled between
 * items and before each buffer read. Whatever the outcome, the finally block clears the
 * connection, marks the service stopped and broadcasts exactly one result action, with the
 * exception message as an extra on failure.
 */
package com.evrivo.core.loadbase;

import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the items of a load one after another, resuming each from the bytes already on disk,
 * and broadcasts progress, then "COMPLETE", "PAUSED" (cancelled) or "ERROR" with its message.
 */
final class DownloadThread extends Thread {

    private final BaseLoaderService service;
    private final LoadState state;

    DownloadThread(BaseLoaderService service, LoadState state) {
        this.service = service;
        this.state = state;
    }

    @Override
    public void run() {
        String result = "COMPLETE";
        String message = null;
        try {
            // Adds to loadedLength rather than assigning it, so progress starts from the partial
            // files already present.
            for (LoadItem item : state.items) state.loadedLength += item.downloaded;
            for (LoadItem item : state.items) {
                if (state.cancelFlag != 0) {
                    result = "PAUSED";
                    break;
                }
                if (!item.isComplete()) download(item);
            }
            if (state.cancelFlag != 0) result = "PAUSED";
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException raised while cancelFlag is set, such as one from the connection being
            // dropped mid-read, is reported as a pause rather than an error.
            result = state.cancelFlag != 0 ? "PAUSED" : "ERROR";
            message = e.getMessage();
        } finally {
            state.downloadManager.setConnection(null);
            BaseLoaderService.markStopped(service);
            Intent intent = new Intent("com.quaridex.container.ACTION_DOWNLOAD_" + result);
            if (message != null) intent.putExtra("errorMessage", message);
            service.sendBroadcast(intent);
        }
    }

    private void download(LoadItem item) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(item.url).openConnection();
        state.downloadManager.setConnection(connection);
        // Asks only for the bytes after those on disk. A 206 reply means the server honoured the
        // range and the file is appended to. Any other reply restarts the item from zero: the old
        // bytes come back out of loadedLength and the file is overwritten. For example, with 4000
        // of 10000 bytes on disk and a 200 reply, loadedLength drops by 4000 and downloaded
        // becomes 0.
        if (item.downloaded > 0) connection.setRequestProperty("Range", "bytes=" + item.downloaded + "-");
        boolean resumed = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
        if (!resumed) {
            state.loadedLength -= item.downloaded;
            item.downloaded = 0;
        }
        File file = new File(item.path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        InputStream in = connection.getInputStream();
        OutputStream out = new FileOutputStream(file, resumed);
        try {
            byte[] buffer = new byte[16384];
            int n;
            long lastUpdate = 0;
            // Checking cancelFlag before each read stops a cancelled load within one 16 KB buffer.
            // Progress broadcasts are throttled to at most one per 500 ms, and one more is sent
            // after the loop so the final count is always reported.
            while (state.cancelFlag == 0 && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                item.downloaded += n;
                state.loadedLength += n;
                long now = System.currentTimeMillis();
                if (now - lastUpdate > 500) {
                    lastUpdate = now;
                    BaseLoaderService.sendProgressUpdate(service);
                }
            }
        } finally {
            out.close();
            in.close();
            connection.disconnect();
        }
        BaseLoaderService.sendProgressUpdate(service);
    }
}
