/*
 * Lets one page of a view switcher catch swipe gestures and report its size. Touches pass through
 * an optional GestureDetector before the children get them. Each size change is handed, with the
 * new width and height, to an optional FillingListener. Both hooks are set after construction and
 * may stay null.
 */
package com.evrivo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * One page of the translate screen's view switcher: flings over the page go to the gesture
 * detector (to switch pages), and a size change is told to the filling listener.
 */
public class SwitcherLayout extends LinearLayout {

    private GestureDetector gestureDetector;
    private FillingListener fillingListener;

    public SwitcherLayout(Context context) {
        super(context);
    }

    public SwitcherLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureDetector(GestureDetector detector) {
        this.gestureDetector = detector;
    }

    public void setFillingListener(FillingListener listener) {
        this.fillingListener = listener;
    }

    /**
     * The detector sees every touch; a gesture it takes is kept from the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector is fed while intercepting rather than in onTouchEvent, so it also sees
        // events aimed at children. With no detector, the page behaves as a plain LinearLayout.
        if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (fillingListener != null) {
            // Fires on every size change, including the first layout, when oldw and oldh are 0.
            fillingListener.onFilled(this, w, h);
        }
    }
}
