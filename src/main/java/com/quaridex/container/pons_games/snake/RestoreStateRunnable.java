/*
 * Puts the screen back into its playable state after a round: frees the orientation, shows and
 * enables the restart button, shows the new game control, and sets the scroll arrows to match the
 * board width.
 */
package com.quaridex.container.pons_games.snake;

import android.view.View;

import com.quaridex.container.R;
import com.quaridex.container.util.TabletUtils;

final class RestoreStateRunnable implements Runnable {
    final SnakeFragment fragment;

    RestoreStateRunnable(SnakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which lets the device rotate freely again.
            this.fragment.activity.setRequestedOrientation(-1);
            this.fragment.restartButton.setVisibility(View.VISIBLE);
            this.fragment.restartButton.setEnabled(true);
            // Phones expose new game as a menu item; tablets use a view in the activity with the
            // same id.
            if (!TabletUtils.isTablet()) {
                this.fragment.newGameItem.setVisible(true);
            } else {
                this.fragment.activity.findViewById(R.id.action_new_game).setVisibility(View.VISIBLE);
            }
            // When the layout is narrower than the board, both arrows are hidden; otherwise only
            // the right arrow is shown.
            if (this.fragment.gameLayout.getWidth() < this.fragment.boardWidth) {
                this.fragment.findView(R.id.goRight).setVisibility(View.INVISIBLE);
                this.fragment.findView(R.id.goLeft).setVisibility(View.INVISIBLE);
            } else {
                this.fragment.findView(R.id.goRight).setVisibility(View.VISIBLE);
                this.fragment.findView(R.id.goLeft).setVisibility(View.INVISIBLE);
            }
        } catch (Exception ignored) {
        }
    }
}
