/*
 * Runs HTTP file downloads keyed by DownloadRequest.getKey, either one after another on a single
 * queue thread or at once on a cached pool, and keeps the latest task per key in a map guarded by
 * the instance lock. submit creates the task and posts CONNECTING; the worker's fetch follows
 * redirects by hand, maps the response to a DownloadStatus, streams into the target file, and
 * posts DOWNLOADING and timed PROGRESS events. Every event moves to the main thread, reaches both
 * listener lists and then refreshes the task's notification. The static download runs the same
 * fetch on the calling thread and sends no events.
 */
package com.torvibex.component.http_downloader;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Pair;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files over HTTP on background threads and tells its listeners on the main thread.
 * Relative URLs are taken against the download server named by the system property
 * "download.server.url". A file is written under its final name, and a resumable download
 * continues from the bytes already there.
 */
public final class Downloader {
    /**
     * Read on every resolve, so changing the property affects only later downloads.
     */
    public static final String SERVER_PROPERTY = "download.server.url";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8089/";
    /**
     * Five redirects are followed; a sixth redirect response ends the fetch with
     * TOO_MANY_REDIRECTS.
     */
    private static final int MAX_REDIRECTS = 5;

    private final Context context;
    private final NotificationProvider notifications;
    /**
     * Bound to the main looper, so listeners and notification updates always run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * enqueue uses this single thread, so queued downloads run strictly in the order they were
     * submitted.
     */
    private final ExecutorService queue = Executors.newSingleThreadExecutor();
    /**
     * startTask and resume use this pool, which starts each download without waiting for the
     * others.
     */
    private final ExecutorService direct = Executors.newCachedThreadPool();
    /**
     * Added without a duplicate check and never removed; both lists receive every event, this one
     * first.
     */
    private final List<DownloadListener> listeners = new ArrayList<>();
    private final List<DownloadListener> taskListeners = new ArrayList<>();
    /**
     * Keeps finished tasks too, until remove, so resume and isQueued can still find them; guarded
     * by this.
     */
    private final Map<String, DownloadTask> tasks = new HashMap<>();

    public Downloader(Context context, NotificationProvider notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    public static String resolveUrl(String url) {
        // Absolute http and https URLs pass through unchanged; everything else is taken as
        // relative to the server.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        // Exactly one slash joins server and path: a slash is added to the server if it is
        // missing, and a leading slash of the path is dropped.
        if (!server.endsWith("/")) {
            server += "/";
        }
        return server + (url.startsWith("/") ? url.substring(1) : url);
    }

    /** Downloads a file from the server at once, on the calling thread; true on success. */
    public static boolean download(Context context, String url, File target) {
        // Blocks the caller for the whole transfer. With no owner there are no events, no
        // notification and no map entry, and a size of 0 with resume off always fetches the whole
        // file afresh.
        DownloadRequest request = DownloadRequest.fromUrl(url);
        // A bare file name has no parent, which leaves the destination null, so the file resolves
        // against the working directory.
        request.destination = target.getParentFile();
        request.fileName = target.getName();
        DownloadTask task = new DownloadTask(request);
        return fetch(task, null) == DownloadStatus.SUCCESSFULL;
    }

    public synchronized void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public synchronized void addTaskListener(DownloadListener listener) {
        if (!taskListeners.contains(listener)) {
            taskListeners.add(listener);
        }
    }

    public synchronized void removeTaskListener(DownloadListener listener) {
        taskListeners.remove(listener);
    }

    public synchronized List<DownloadListener> getTaskListeners() {
        // A copy, so callers may iterate over it while the listeners change.
        return new ArrayList<>(taskListeners);
    }

    /** Starts the download at once, beside any queued ones. */
    public void startTask(DownloadRequest request) {
        submit(request, direct);
    }

    /** Queues the download; queued downloads run one after another. */
    public void enqueue(DownloadRequest request) {
        submit(request, queue);
    }

    public synchronized boolean isQueued(DownloadRequest request) {
        DownloadTask task = tasks.get(request.getKey());
        // True only while the latest task for the key is connecting or downloading.
        return task != null && task.status.isActive();
    }

    /** True when a download for the key runs; a paused one is started again. */
    public boolean resume(DownloadRequest request) {
        DownloadTask task;
        synchronized (this) {
            task = tasks.get(request.getKey());
        }
        if (task == null) {
            return false;
        }
        // A paused task restarts on the direct pool, resuming from the bytes in the file if its
        // request allows.
        if (task.status == DownloadStatus.PAUSED) {
            submit(task.request, direct);
            return true;
        }
        // Finished or failed tasks are not restarted and give false.
        return task.status.isActive();
    }

    public void cancel(DownloadRequest request) {
        DownloadTask task;
        synchronized (this) {
            task = tasks.get(request.getKey());
        }
        if (task != null && (task.status.isActive() || task.status == DownloadStatus.PAUSED)) {
            // A running fetch sees the flag before its next read and returns CANCELED; a task
            // still connecting stops once its response has arrived.
            task.stopRequested = true;
            if (task.status == DownloadStatus.PAUSED) {
                // Nothing is running for a paused task to notice the flag, so the status is posted
                // here.
                setStatus(task, DownloadStatus.CANCELED);
            }
        }
    }

    /** Cancels the download and forgets it. */
    public void remove(DownloadRequest request) {
        cancel(request);
        synchronized (this) {
            // A fetch that is still running keeps its task object and still posts its final status
            // to listeners.
            tasks.remove(request.getKey());
        }
    }

    private void submit(DownloadRequest request, ExecutorService executor) {
        final DownloadTask task;
        synchronized (this) {
            DownloadTask known = tasks.get(request.getKey());
            // A second submit while the key is connecting or downloading is ignored.
            if (known != null && known.status.isActive()) {
                return;
            }
            // A request given by key or URL only runs again what was asked for before.
            if (request.destination == null || request.fileName == null) {
                // With nothing known for the key, such a request is dropped silently.
                if (known == null) {
                    return;
                }
                request = known.request;
            }
            // A fresh task replaces the old one in the map, resetting its status, counters and
            // stop flag.
            task = new DownloadTask(request);
            tasks.put(request.getKey(), task);
        }
        // Posted before the worker starts, so listeners see CONNECTING even if the fetch fails at
        // once.
        setStatus(task, DownloadStatus.CONNECTING);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DownloadStatus result = fetch(task, Downloader.this);
                // The worker's result, success or error, becomes the final status and the last
                // STATE event.
                setStatus(task, result);
            }
        });
    }

    private static DownloadStatus fetch(DownloadTask task, Downloader owner) {
        DownloadRequest request = task.request;
        File file = request.getFile();
        File folder = file.getParentFile();
        // Missing folders are created; if that fails, the fetch ends with FILE_ERROR before any
        // network use.
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            return DownloadStatus.FILE_ERROR;
        }
        long existing = file.length();
        // A file that already has the known size counts as done without a request, and newContent
        // stays false.
        if (request.size > 0 && existing == request.size) {
            task.downloadedBytes = existing;
            return DownloadStatus.SUCCESSFULL;
        }
        // Without resume, or with a file longer than expected, the download starts from zero, and
        // the later non-append stream truncates the file.
        if (!request.allowResume || (request.size > 0 && existing > request.size)) {
            existing = 0;
        }
        // Only the remaining bytes must fit: a size of 1000 with 400 on disk needs 600 free, and
        // an unknown size needs nothing.
        if (!DiskSpaceUtils.hasEnoughSpace(folder, request.size - existing)) {
            return DownloadStatus.STORAGE_INSUFFICIENT_SPACE;
        }
        HttpURLConnection connection = null;
        try {
            String url = resolveUrl(request.url != null ? request.url : request.getKey());
            int code = 0;
            for (int redirects = 0; ; redirects++) {
                if (redirects > MAX_REDIRECTS) {
                    return DownloadStatus.TOO_MANY_REDIRECTS;
                }
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Following redirects here sends the custom headers and the Range again on every
                // hop and counts the hops.
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                if (request.headers != null) {
                    for (Pair<String, String> header : request.headers) {
                        connection.setRequestProperty(header.first, header.second);
                    }
                }
                if (existing > 0) {
                    // Asks for the rest of the file, for example bytes=400- when 400 bytes are on
                    // disk.
                    connection.setRequestProperty("Range", "bytes=" + existing + "-");
                }
                code = connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                if (code >= 300 && code < 400 && location != null) {
                    // A relative Location is resolved against the URL just requested.
                    url = new URL(new URL(url), location).toString();
                    connection.disconnect();
                    continue;
                }
                break;
            }
            // Order matters: 500, 503 and a 416 on a resumed request get their own statuses before
            // the generic range checks, and any 3xx that reaches here had no Location.
            if (code == 500) {
                return DownloadStatus.HTTP_CODE_500_INTERNAL_ERROR;
            } else if (code == 503) {
                return DownloadStatus.HTTP_CODE_503_UNAVAILABLE;
            } else if (code == 416 && existing > 0) {
                return DownloadStatus.HTTP_CANNOT_RESUME;
            } else if (code >= 300 && code < 400) {
                return DownloadStatus.HTTP_CODE_from_300_to_400_UNHANDLED_REDIRECT;
            } else if (code >= 400 && code < 600) {
                return DownloadStatus.HTTP_CODE_from_400_to_600_UNHANDLED_HTTP_OR_SERVER;
            } else if (code != 200 && code != 206) {
                return DownloadStatus.HTTP_CODE_all_UNHANDLED_OTHER;
            }
            // Only a 206 continues the file; a 200 to a Range request means the server sent
            // everything, so writing restarts at zero.
            boolean append = code == 206 && existing > 0;
            if (!append) {
                existing = 0;
            }
            // getContentLength is -1 when unknown, and for a 206 it counts only the rest, so 400
            // bytes on disk plus 600 sent gives a size of 1000.
            if (request.size <= 0 && connection.getContentLength() > 0) {
                request.size = existing + connection.getContentLength();
            }
            // Set before DOWNLOADING is posted, so the first event already shows the resumed
            // offset.
            task.downloadedBytes = existing;
            if (owner != null) {
                owner.setStatus(task, DownloadStatus.DOWNLOADING);
            }
            InputStream in = connection.getInputStream();
            OutputStream out;
            try {
                // Opened in append mode only when continuing; otherwise any old contents are
                // truncated.
                out = new FileOutputStream(file, append);
            } catch (IOException e) {
                in.close();
                return DownloadStatus.FILE_ERROR;
            }
            try {
                byte[] buffer = new byte[16384];
                long stepStart = System.currentTimeMillis();
                long stepBytes = 0;
                while (true) {
                    // Checked once per buffer, so a cancel waits at most for the current read,
                    // which the 30 s read timeout bounds.
                    if (task.stopRequested) {
                        return DownloadStatus.CANCELED;
                    }
                    int n;
                    try {
                        n = in.read(buffer);
                    } catch (IOException e) {
                        // A failing read counts as a data error, while a failing write below
                        // counts as a file error.
                        return DownloadStatus.HTTP_DATA_ERROR;
                    }
                    if (n < 0) {
                        break;
                    }
                    try {
                        out.write(buffer, 0, n);
                    } catch (IOException e) {
                        return DownloadStatus.FILE_ERROR;
                    }
                    task.downloadedBytes += n;
                    stepBytes += n;
                    long now = System.currentTimeMillis();
                    // Speed and PROGRESS come at most every 500 ms: 600000 bytes over 600 ms gives
                    // 1000000 bytes per second.
                    if (now - stepStart >= 500) {
                        task.speed = stepBytes * 1000 / (now - stepStart);
                        stepStart = now;
                        stepBytes = 0;
                        if (owner != null) {
                            owner.post(task, DownloadEventType.PROGRESS);
                        }
                    }
                }
            } finally {
                // Runs on every return from the loop, so the streams are closed on cancel and on
                // errors too.
                in.close();
                out.close();
            }
            // With a known size the file must match it exactly; a short or long file is reported
            // as a data error and is left on disk.
            if (request.size > 0 && file.length() != request.size) {
                return DownloadStatus.HTTP_DATA_ERROR;
            }
            task.newContent = true;
            return DownloadStatus.SUCCESSFULL;
        } catch (java.net.ConnectException | java.net.UnknownHostException | java.net.SocketTimeoutException e) {
            return DownloadStatus.NETWORK_UNAVAILABLE;
        } catch (IOException e) {
            return DownloadStatus.HTTP_DATA_ERROR;
        } catch (RuntimeException e) {
            return DownloadStatus.UNKNOWN_ERROR;
        } finally {
            if (connection != null) {
                // Also runs on early returns, closing the last connection of the redirect chain.
                connection.disconnect();
            }
        }
    }

    private void setStatus(DownloadTask task, DownloadStatus status) {
        // Written on the calling thread before posting, so by the time listeners run, the task may
        // already hold a later status.
        task.status = status;
        post(task, DownloadEventType.STATE);
    }

    private void post(final DownloadTask task, final DownloadEventType type) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<DownloadListener> all;
                synchronized (Downloader.this) {
                    // Both lists are copied under the lock, so listeners can register or
                    // unregister from inside a callback.
                    all = new ArrayList<>(listeners);
                    all.addAll(taskListeners);
                }
                for (DownloadListener listener : all) {
                    listener.onStateChanged(task, type);
                }
                // The notification follows every event, PROGRESS included.
                showNotification(task);
            }
        });
    }

    private void showNotification(DownloadTask task) {
        // With no provider, or a request that opted out, no notification is shown at all.
        if (notifications == null || !task.request.showNotification) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Derived from the key, so every event of the same download updates one notification.
        int id = task.id.hashCode();
        if (task.status == DownloadStatus.CANCELED || task.status == DownloadStatus.PAUSED) {
            // Canceled and paused downloads remove their notification instead of updating it.
            manager.cancel(id);
            return;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), notifications.getLayout(task, NotificationLayout.MAIN));
        views.setImageViewBitmap(notifications.getViewId(NotificationElement.LARGE_ICON), notifications.getLargeIcon());
        views.setImageViewResource(notifications.getViewId(NotificationElement.SMALL_ICON), notifications.getSmallIcon(task));
        views.setTextViewText(notifications.getViewId(NotificationElement.TITLE), notifications.getText(task, NotificationText.TITLE));
        views.setTextViewText(notifications.getViewId(NotificationElement.TEXT), notifications.getText(task, NotificationText.TEXT));
        String subText = notifications.getText(task, NotificationText.SUB_TEXT);
        if (subText != null) {
            views.setTextViewText(notifications.getViewId(NotificationElement.SUB_TEXT), subText);
        }
        if (task.status == DownloadStatus.DOWNLOADING && DownloadTask.isSizeKnown(task)) {
            // The bar shows the percentage of the known size: 250 of 1000 bytes gives 25.
            views.setProgressBar(notifications.getViewId(NotificationElement.PROGRESS), 100,
                    (int) (task.downloadedBytes * 100 / task.request.size), false);
            views.setTextViewText(notifications.getViewId(NotificationElement.INFO), notifications.getText(task, NotificationText.SIZE));
            if (task.speed > 0) {
                // Remaining time is shown only once a speed has been measured.
                views.setTextViewText(notifications.getViewId(NotificationElement.WHEN), notifications.getText(task, NotificationText.REMAINING_TIME));
            }
        } else if (task.status.isActive()) {
            // Connecting, or downloading with an unknown size, shows an indeterminate bar.
            views.setProgressBar(notifications.getViewId(NotificationElement.PROGRESS), 100, 0, true);
        }
        // Active downloads stay ongoing; finished ones can be dismissed and disappear when tapped.
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(notifications.getSmallIcon(task))
                .setContent(views)
                .setContentIntent(notifications.getContentIntent(task))
                .setOngoing(task.status.isActive())
                .setAutoCancel(!task.status.isActive())
                .build();
        manager.notify(id, notification);
    }
}
