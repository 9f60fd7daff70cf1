/*
 * Runnable that calls the fragment's hideEmptyCells, for posting that step to run later.
 */
package com.quaridex.container.pons_games.snake;

final class SnakeRunnable implements Runnable {
    final SnakeFragment fragment;

    SnakeRunnable(SnakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.hideEmptyCells();
    }
}
