/*
 * Click listener that starts a new game by calling performClick on the activity's new game action
 * view.
 */
package com.quaridex.container.pons_games.snake;

import android.view.View;

import com.quaridex.container.R;

final class SnakeNewGameClickListener implements View.OnClickListener {
    final SnakeFragment fragment;

    SnakeNewGameClickListener(SnakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.activity.findViewById(R.id.action_new_game).performClick();
    }
}
