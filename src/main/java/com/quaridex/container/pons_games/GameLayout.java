/*
 * Frame layout that, once gameOver is set, intercepts every touch so that its child views stop
 * receiving input.
 */
package com.quaridex.container.pons_games;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class GameLayout extends FrameLayout {

    public boolean gameOver;

    public GameLayout(Context context) {
        super(context);
    }

    public GameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the gesture to this layout's own onTouchEvent instead of to the
        // children; when gameOver is false, normal interception applies.
        return gameOver || super.onInterceptTouchEvent(ev);
    }

    public void setGameOver(boolean gameOver) {
        this.gameOver = gameOver;
    }
}
