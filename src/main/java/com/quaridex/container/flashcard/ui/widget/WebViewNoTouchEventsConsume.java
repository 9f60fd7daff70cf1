/*
 * WebView whose own touch handling is bypassed.
 */
package com.quaridex.container.flashcard.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class WebViewNoTouchEventsConsume extends WebView {
    public WebViewNoTouchEventsConsume(Context context) {
        super(context);
    }

    public WebViewNoTouchEventsConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewNoTouchEventsConsume(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false marks every touch as unhandled, so the view does not process it and the
     * event goes back to its parent views.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
