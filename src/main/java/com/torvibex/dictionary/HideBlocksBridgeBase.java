/*
 * Bridge object exposed to JavaScript. The page calls its two annotated methods on a WebView
 * background thread, and each of them posts the matching abstract hook to the main looper, so
 * subclasses can work with views inside the hooks.
 */
package com.torvibex.dictionary;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The page's "hbs" object on the Java side: hbs.done() and hbs.changed(label, hidden) from the
 * hide-blocks script arrive here and are passed on on the main thread.
 */
abstract class HideBlocksBridgeBase {
    /**
     * Bound to the main looper at construction, whichever thread builds the bridge.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract void onReady();

    protected abstract void onChanged(String label, boolean hidden);

    @JavascriptInterface
    public final void done() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onReady();
            }
        });
    }

    @JavascriptInterface
    public final void changed(final String label, final boolean hidden) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onChanged(label, hidden);
            }
        });
    }
}
