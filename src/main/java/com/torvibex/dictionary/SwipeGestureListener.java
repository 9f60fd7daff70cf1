/*
 * Fling listener for the article screen that hands a mainly horizontal fling to the activity's
 * onSwipe, with its direction and distance.
 */
package com.torvibex.dictionary;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A horizontal fling on the article pages to the next article (to the left) or the one before.
 */
final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final int MIN_DISTANCE = 120;
    private static final int MIN_VELOCITY = 200;

    private final TranslateActivity activity;

    SwipeGestureListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null || activity.isBusy() || activity.isMorphoMode())
            return false;
        float dx = e2.getX() - e1.getX();
        // Distances are in pixels and speed in pixels per second: dx -150, dy 40 and speed 800
        // give NEXT, while dx 130 with dy 140 is ignored as vertical.
        if (Math.abs(dx) < MIN_DISTANCE || Math.abs(velocityX) < MIN_VELOCITY || Math.abs(dx) < Math.abs(e2.getY() - e1.getY()))
            return false;
        activity.onSwipe(dx < 0 ? NavigationDirection.NEXT : NavigationDirection.PREV, dx);
        return true;
    }
}
