/*
 * Marks a text cell, and an optional second view, with the CELL_WIN state.
 */
package com.quaridex.container.pons_games.snake;

import android.view.View;
import android.widget.TextView;

final class WinCellsRunnable implements Runnable {
    final SnakeFragment fragment;
    final TextView textView;
    final View view;

    WinCellsRunnable(SnakeFragment fragment, TextView textView, View view) {
        this.fragment = fragment;
        this.textView = textView;
        this.view = view;
    }

    @Override
    public final void run() {
        SnakeFragment.setCellState(this.textView, SnakeCellState.CELL_WIN);
        // The second view may be null, and then only the text cell changes state.
        if (this.view != null) {
            SnakeFragment.setCellState(this.view, SnakeCellState.CELL_WIN);
        }
    }
}
