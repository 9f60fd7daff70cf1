/*
 * Slides the parent runnable's text view by setting its left and top margins on each animation
 * frame, moving linearly from the start values to the end values.
 */
package com.quaridex.container.pons_games.snake;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

final class LayoutMarginAnimation extends Animation {
    final CellWinAnimationRunnable parent;

    LayoutMarginAnimation(CellWinAnimationRunnable parent) {
        this.parent = parent;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.parent.textView.getLayoutParams();
        // Linear interpolation, truncated to int: with a start width of 100, an end width of 300
        // and interpolatedTime 0.5, leftMargin becomes 200.
        params.leftMargin = (int) (this.parent.startParams.width + (this.parent.endParams.width - this.parent.startParams.width) * interpolatedTime);
        params.topMargin = (int) (this.parent.startParams.height + (this.parent.endParams.height - this.parent.startParams.height) * interpolatedTime);
        // Setting the params again is what makes the changed margins take effect in the layout.
        this.parent.textView.setLayoutParams(params);
    }
}
