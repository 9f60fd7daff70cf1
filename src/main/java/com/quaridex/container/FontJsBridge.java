/*
 * Lets page script report the preview's content height, which is scaled to pixels and passed to a
 * ResizeHandler that resizes the WebView.
 */
package com.quaridex.container;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

final class FontJsBridge extends JsBridgeBase {

    final FontSettingsController controller;

    final Context context;

    final WebView webView;

    private float density;

    private Handler handler = new ResizeHandler(this);

    FontJsBridge(FontSettingsController controller, Context context, WebView webView) {
        this.controller = controller;
        this.context = context;
        this.webView = webView;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    @JavascriptInterface
    public final void onresize(int height) {
        // Script calls run off the UI thread, so the height is posted in Message.what to the
        // handler, which runs on the thread that built the bridge. For example, 101 at density 1.5
        // gives ceil(151.5) = 152.
        handler.sendEmptyMessage((int) Math.ceil(height * density));
    }
}
