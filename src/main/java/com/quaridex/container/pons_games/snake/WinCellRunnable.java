/*
 * Marks a single text cell with the CELL_WIN state through the fragment's static setCellState.
 */
package com.quaridex.container.pons_games.snake;

import android.widget.TextView;

final class WinCellRunnable implements Runnable {
    final SnakeFragment fragment;
    final TextView textView;

    WinCellRunnable(SnakeFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public final void run() {
        SnakeFragment.setCellState(this.textView, SnakeCellState.CELL_WIN);
    }
}
