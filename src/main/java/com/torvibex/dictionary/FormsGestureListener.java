/*
 * Gesture listener of the forms screen that turns a clear horizontal fling into one step through
 * the activity's forms, done by MorphoFormsActivity.switchForm.
 */
package com.torvibex.dictionary;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A horizontal fling pages through the forms: to the left for the next one, to the right for the
 * previous one.
 */
final class FormsGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * The distance is in pixels and the velocity in pixels per second; a fling must pass both
     * thresholds to count.
     */
    private static final int MIN_DISTANCE = 120;
    private static final int MIN_VELOCITY = 200;

    private final MorphoFormsActivity activity;

    FormsGestureListener(MorphoFormsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling that comes without a start or an end event is refused.
        if (e1 == null || e2 == null)
            return false;
        float dx = e2.getX() - e1.getX();
        // A fling is rejected when it is shorter than 120 px, slower than 200 px/s, or more
        // vertical than horizontal. For example, dx −150 with dy 40 at 900 px/s passes, while dx
        // 130 with dy 140 fails.
        if (Math.abs(dx) < MIN_DISTANCE || Math.abs(velocityX) < MIN_VELOCITY || Math.abs(dx) < Math.abs(e2.getY() - e1.getY()))
            return false;
        // A leftward fling (negative dx) moves to the next form, and only while formIndex is below
        // forms.length.
        if (dx < 0 && activity.formIndex < activity.forms.length) {
            MorphoFormsActivity.switchForm(activity, SwipeDirection.NEXT, false);
            return true;
        }
        // A rightward fling moves back, and only from an index above 0.
        if (dx > 0 && activity.formIndex > 0) {
            MorphoFormsActivity.switchForm(activity, SwipeDirection.PREV, false);
            return true;
        }
        return false;
    }
}
