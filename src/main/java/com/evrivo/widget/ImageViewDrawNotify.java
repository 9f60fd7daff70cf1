/*
 * Fires a one-shot callback after the first draw that follows setOnDrawOnceCallback.
 */
package com.evrivo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView (the splash) that tells its callback once when it has drawn the first time.
 */
public class ImageViewDrawNotify extends ImageView {

    private OnDrawOnceCallback callback;

    public ImageViewDrawNotify(Context context) {
        super(context);
    }

    public ImageViewDrawNotify(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDrawOnceCallback(OnDrawOnceCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn before the callback runs.
        super.onDraw(canvas);
        OnDrawOnceCallback once = callback;
        // The callback is cleared before it is called, so a redraw started from inside it cannot
        // fire it again; a new setOnDrawOnceCallback arms it for the next draw.
        callback = null;
        if (once != null) {
            once.onDrawOnce();
        }
    }
}
