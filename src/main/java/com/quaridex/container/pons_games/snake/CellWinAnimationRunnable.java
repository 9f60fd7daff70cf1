/*
 * Runs the win sequence for one answer cell: hides the connectors, slides the given text view's
 * margins from a start position to an end position over one second through LayoutMarginAnimation,
 * and fades out the cells that are not part of the answer.
 */
package com.quaridex.container.pons_games.snake;

import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

final class CellWinAnimationRunnable implements Runnable {
    final SnakeFragment fragment;
    final TextView textView;
    /**
     * The width and height of these two parameter objects are read by LayoutMarginAnimation as the
     * start and end left and top margins, not as a size.
     */
    final FrameLayout.LayoutParams startParams;
    final FrameLayout.LayoutParams endParams;

    CellWinAnimationRunnable(SnakeFragment fragment, TextView textView, FrameLayout.LayoutParams startParams, FrameLayout.LayoutParams endParams) {
        this.fragment = fragment;
        this.textView = textView;
        this.startParams = startParams;
        this.endParams = endParams;
    }

    @Override
    public final void run() {
        try {
            this.fragment.hideConnectors();
            Animation anim = new LayoutMarginAnimation(this);
            anim.setDuration(1000L);
            this.textView.startAnimation(anim);
            // startAnimation returns at once, so the fade begins while the slide is still running,
            // not after it ends.
            this.fragment.fadeOutNonAnswerCells();
        } catch (Exception ignored) {
        }
    }
}
