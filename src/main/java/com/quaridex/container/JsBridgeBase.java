/*
 * Base for objects exposed to page script, declaring the onresize callback.
 */
package com.quaridex.container;

import android.webkit.JavascriptInterface;

abstract class JsBridgeBase {

    @JavascriptInterface
    public abstract void onresize(int height);
}
