/*
 * Makes every grid cell that is not in the fragment's answer cells invisible.
 */
package com.quaridex.container.pons_games.snake;

import android.view.View;

final class HideUnselectedCellsRunnable implements Runnable {
    final SnakeFragment fragment;

    HideUnselectedCellsRunnable(SnakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        for (View[] views : fragment.cells) {
            for (View v : views) {
                if (!fragment.answerCells.contains(v)) {
                    // INVISIBLE keeps each hidden cell's space in the layout, so the answer cells
                    // do not shift.
                    v.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
