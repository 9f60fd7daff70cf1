/*
 * Shows or hides the left and right scroll arrows from the scroll view's horizontal offset,
 * measured against the fragment's board width.
 */
package com.quaridex.container.pons_games.snake;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

import com.quaridex.container.R;

final class SnakeScrollArrowListener implements ViewTreeObserver.OnScrollChangedListener {
    final SnakeFragment fragment;
    final HorizontalScrollView scrollView;

    SnakeScrollArrowListener(SnakeFragment fragment, HorizontalScrollView scrollView) {
        this.fragment = fragment;
        this.scrollView = scrollView;
    }

    @Override
    public final void onScrollChanged() {
        int scrollX = this.scrollView.getScrollX();
        // The right arrow hides once the visible end reaches the layout edge: with a layout width
        // of 1200, a board width of 800 and scrollX 400, 1200 <= 1200 hides it.
        if (this.fragment.gameLayout.getWidth() <= this.fragment.boardWidth + scrollX) {
            this.fragment.findView(R.id.goRight).setVisibility(View.INVISIBLE);
        } else {
            this.fragment.findView(R.id.goRight).setVisibility(View.VISIBLE);
        }
        // The left arrow shows only after any scroll away from the start.
        if (scrollX == 0) {
            this.fragment.findView(R.id.goLeft).setVisibility(View.INVISIBLE);
        } else {
            this.fragment.findView(R.id.goLeft).setVisibility(View.VISIBLE);
        }
    }
}
