package com.quaridex.container.flashcard.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;

import com.quaridex.container.flashcard.model.CardIdentity;
import com.quaridex.container.flashcard.quiz.QuizCard;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.dictionary.LaunchApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CardRenderer {

    /**
     * Static and single-threaded, so all saves and cache deletions from every renderer run one at
     * a time, in submission order.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();
    private final Map<String, Pair<QuizCard, RenderCallback>> pending = new ConcurrentHashMap<>();
    final WebView webView;
    /**
     * A LinkedList is not thread-safe on its own, so it is only changed inside synchronized
     * methods or blocks on this renderer.
     */
    final List<RenderRequest> queue = new LinkedList<>();
    /**
     * Set true by loadHtml and cleared only when captureAndNotify finds the queue empty.
     */
    private final AtomicBoolean busy = new AtomicBoolean();

    public CardRenderer(WebView view) {
        webView = view;
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        busy.set(false);
        webView.setWebViewClient(new RenderWebViewClient(this));
    }

    void processRequest(RenderRequest renderRequest) {
        if (renderRequest != null) {
            loadHtml(renderRequest.url, renderRequest.html);
        }
    }

    private void loadHtml(String url, String html) {
        busy.set(true);
        webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", url);
    }

    static String saveBitmap(Bitmap bitmap, String imageFileName) throws IOException {
        Context application = LaunchApplication.getInstance();

        // Files go to the external cache when storage is mounted and to the internal cache
        // otherwise.
        File path = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? application.getExternalCacheDir()
                : application.getCacheDir();

        ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteOutput);

        // A PNG this small means the WebView rendered nothing.
        if (byteOutput.size() <= (bitmap.getHeight() * 3 + 67)) {
            throw new RuntimeException("Image render is empty");
        }

        // An existing file with the same name is overwritten.
        File file = new File(path, imageFileName);
        FileOutputStream fileOutput = new FileOutputStream(file);

        try {
            byteOutput.writeTo(fileOutput);
        } finally {
            fileOutput.close();
        }

        return file.getAbsolutePath();
    }

    final synchronized void captureAndNotify() {
        String url = webView.getUrl();
        // Removing the scheme leaves the identity key, which matches the key used in render.
        String fileName = TextUtils.isEmpty(url) ? "" : url.replace("card://", "");

        Pair<QuizCard, RenderCallback> pair = pending.remove(fileName);

        if (pair != null) {
            RenderCallback callback = pair.second;

            try {
                // createBitmap throws when the measured width or height is zero; the catch turns
                // that into onRenderError.
                Bitmap bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(), webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                webView.setDrawingCacheEnabled(true);
                webView.buildDrawingCache();
                Canvas bitmapCanvas = new Canvas(bitmap);
                webView.draw(bitmapCanvas);

                if (callback != null) {
                    callback.onBitmapReady(pair.first, bitmap);
                }

                // The callback receives the bitmap before it is saved, so the display does not
                // wait on disk I/O.
                executor.execute(new SaveBitmapTask(pair.first, bitmap, fileName));

            } catch (Exception ex) {
                if (callback != null) {
                    callback.onRenderError(pair.first, ex);
                }
            }
        }

        // Runs even when no pending entry matched, so one stale page cannot stall the queue.
        if (!queue.isEmpty()) {
            processRequest(queue.remove(0));
        } else {
            busy.set(false);
        }
    }

    public synchronized void clear() {
        queue.clear();
        pending.clear();
    }

    public synchronized void render(final String html, QuizCard quizCard, final CardIdentity identity,
                                    int position, RenderCallback callback) {

        // Another request without a callback does not replace an existing entry, so a waiting
        // view's callback is kept.
        if (callback != null || !pending.containsKey(identity.getKey())) {
            pending.put(identity.getKey(), new Pair<>(quizCard, callback));
        }

        final String url = "card://" + identity.getKey();

        if (busy.get()) {
            RenderRequest renderRequest = new RenderRequest(url, html, position);
            // Requests compare equal by URL only, so any earlier queued request for the same card
            // is dropped before the new one is added.
            queue.remove(renderRequest);

            // Requests with a callback go to the front; the first few are ordered by position.
            if (callback != null) {
                queue.add(0, renderRequest);
                // Example: on a phone with 10 queued requests, only the first six are sorted by
                // position, and the rest keep their arrival order.
                Collections.sort(queue.subList(0, Math.min(TabletUtils.isTablet() ? 9 : 6, queue.size())));
            } else {
                queue.add(renderRequest);
            }
        } else {
            loadHtml(url, html);
        }
    }

    /**
     * Runs DeleteCachedFilesTask on the shared executor, so it finishes before any save submitted
     * later.
     */
    public void preload(List<QuizCard> cards) {
        executor.execute(new DeleteCachedFilesTask(this, cards));
    }
}
