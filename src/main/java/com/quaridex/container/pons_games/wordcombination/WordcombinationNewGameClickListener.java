/*
 * Click listener that starts a new game by calling performClick on the activity's new game action,
 * so only one handler does that work.
 */
package com.quaridex.container.pons_games.wordcombination;

import android.view.View;

import com.quaridex.container.R;

final class WordcombinationNewGameClickListener implements View.OnClickListener {
    final WordcombinatorFragment fragment;

    WordcombinationNewGameClickListener(WordcombinatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.activity.findViewById(R.id.action_new_game).performClick();
    }
}
