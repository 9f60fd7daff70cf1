/*
 * Shows the restart button and the activity's new game action; if the first step throws, the
 * second is skipped and the error is dropped.
 */
package com.quaridex.container.pons_games.wordcombination;

import android.view.View;

import com.quaridex.container.R;

final class ShowControlsRunnable implements Runnable {
    final WordcombinatorFragment fragment;

    ShowControlsRunnable(WordcombinatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            this.fragment.restartButton.setVisibility(View.VISIBLE);
            this.fragment.activity.findViewById(R.id.action_new_game).setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }
}
