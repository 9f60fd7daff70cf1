/*
 * Applies a pixel height carried in Message.what to the bridge's WebView, keeping the width at
 * match parent, on the thread that owns the handler.
 */
package com.quaridex.container;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

final class ResizeHandler extends Handler {

    final FontJsBridge bridge;

    ResizeHandler(FontJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void handleMessage(Message msg) {
        bridge.webView.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, msg.what));
    }
}
