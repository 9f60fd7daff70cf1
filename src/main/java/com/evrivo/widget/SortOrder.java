/*
 * Two-method listener that receives a WebView's scroll state and its raw touch events.
 */
package com.evrivo.widget;

import android.view.MotionEvent;

/**
 * Scroll and touch listener of the WebView; onScrolled tells whether a finger is still down.
 */
public interface SortOrder {
    void onScrolled(boolean touching);

    void onTouch(MotionEvent event);
}
