/*
 * Animates a view's left and top margins in a straight line, taking the start values from
 * startParams and the end values from endParams.
 */
package com.quaridex.container.pons_games.wordcombination;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

final class WordcombinationMarginAnimation extends Animation {
    final WordcombinatorFragment fragment;
    final View view;
    /**
     * Only the width and height fields of startParams and endParams are read, and they serve as
     * the left and top margins.
     */
    final FrameLayout.LayoutParams startParams;
    final FrameLayout.LayoutParams endParams;

    WordcombinationMarginAnimation(WordcombinatorFragment fragment, View view, FrameLayout.LayoutParams startParams, FrameLayout.LayoutParams endParams) {
        this.fragment = fragment;
        this.view = view;
        this.startParams = startParams;
        this.endParams = endParams;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        FrameLayout.LayoutParams lay = (FrameLayout.LayoutParams) this.view.getLayoutParams();
        // For example, a start of 100, an end of 40 and interpolatedTime 0.25 give 100 + (-60 ×
        // 0.25) = 85.
        lay.leftMargin = (int) (this.startParams.width + (this.endParams.width - this.startParams.width) * interpolatedTime);
        lay.topMargin = (int) (this.startParams.height + (this.endParams.height - this.startParams.height) * interpolatedTime);
        // Setting the params again is what applies the new margins to the layout.
        this.view.setLayoutParams(lay);
    }
}
