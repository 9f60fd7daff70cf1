/*
 * Click listener that forwards a press to the activity's new game action, so the same handler runs
 * as when that action is pressed directly.
 */
package com.quaridex.container.pons_games.snake;

import android.view.View;

import com.quaridex.container.R;

final class SnakeNewGameButtonListener implements View.OnClickListener {
    final SnakeFragment fragment;

    SnakeNewGameButtonListener(SnakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.activity.findViewById(R.id.action_new_game).performClick();
    }
}
