/*
 * Shows the solved puzzle: arranges the cells into their solved order, marks them all with
 * CELL_WIN, and on tablets frees the screen orientation again.
 */
package com.quaridex.container.pons_games.wordcombination;

import com.quaridex.container.util.TabletUtils;

final class FinishPuzzleRunnable implements Runnable {
    final WordcombinatorFragment fragment;

    FinishPuzzleRunnable(WordcombinatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            this.fragment.arrangeSolved();
            this.fragment.setCellsState(WordcombinationCellState.CELL_WIN);
            if (TabletUtils.isTablet()) {
                // -1 is SCREEN_ORIENTATION_UNSPECIFIED.
                this.fragment.activity.setRequestedOrientation(-1);
            }
        } catch (Exception ignored) {
        }
    }
}
