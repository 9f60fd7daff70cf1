/*
 * Drag shadow builder whose shadow draws nothing, so a drag shows no image under the finger.
 */
package com.quaridex.container.pons_games.snake;

import android.graphics.Canvas;
import android.view.View;

final class EmptyDragShadowBuilder extends View.DragShadowBuilder {
    final SnakeFragment fragment;

    EmptyDragShadowBuilder(SnakeFragment fragment, View v) {
        // The shadow size still comes from the view passed here through the base class.
        super(v);
        this.fragment = fragment;
    }

    @Override
    public final void onDrawShadow(Canvas canvas) {
    }
}
