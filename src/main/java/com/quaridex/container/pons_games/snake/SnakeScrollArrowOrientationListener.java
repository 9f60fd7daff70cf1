/*
 * Like SnakeScrollArrowListener, but it takes the visible width from the screen's short side in
 * portrait and its long side otherwise, minus twice the win margin.
 */
package com.quaridex.container.pons_games.snake;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

import com.quaridex.container.R;

final class SnakeScrollArrowOrientationListener implements ViewTreeObserver.OnScrollChangedListener {
    final SnakeFragment fragment;
    final HorizontalScrollView scrollView;

    SnakeScrollArrowOrientationListener(SnakeFragment fragment, HorizontalScrollView scrollView) {
        this.fragment = fragment;
        this.scrollView = scrollView;
    }

    @Override
    public final void onScrollChanged() {
        int scrollX = this.scrollView.getScrollX();
        int width = this.fragment.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? this.fragment.screenShortSide : this.fragment.screenLongSide;
        // With a short side of 720, a winMargin of 20 and a layout width of 1000, the right arrow
        // shows at scrollX 0 (680 < 1000) and hides from scrollX 320 (1000 >= 1000).
        if (width + scrollX - this.fragment.winMargin * 2 >= this.fragment.gameLayout.getWidth()) {
            this.fragment.findView(R.id.goRight).setVisibility(View.INVISIBLE);
        } else {
            this.fragment.findView(R.id.goRight).setVisibility(View.VISIBLE);
        }
        if (scrollX == 0) {
            this.fragment.findView(R.id.goLeft).setVisibility(View.INVISIBLE);
        } else {
            this.fragment.findView(R.id.goLeft).setVisibility(View.VISIBLE);
        }
    }
}
