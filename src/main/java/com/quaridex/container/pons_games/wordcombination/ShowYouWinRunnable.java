/*
 * Swaps the game fragment for a YouWinFragment, then shows the activity's new game action.
 */
package com.quaridex.container.pons_games.wordcombination;

import android.os.Bundle;
import android.view.View;

import com.quaridex.container.R;
import com.quaridex.container.pons_games.YouWinFragment;

final class ShowYouWinRunnable implements Runnable {
    final WordcombinatorFragment fragment;

    ShowYouWinRunnable(WordcombinatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        YouWinFragment newFragment = new YouWinFragment();
        Bundle bundle = new Bundle();
        // The result screen gets the game number 1 and the canonical class name of gameClasses[1].
        bundle.putInt("game_number", 1);
        bundle.putString("gameClass", this.fragment.gameClasses[1].getCanonicalName());
        newFragment.setArguments(bundle);
        // The replace is committed asynchronously through the fragment manager of the word
        // combination fragment.
        this.fragment.getFragmentManager().beginTransaction().replace(R.id.fragment_pons_game, newFragment).commit();
        this.fragment.activity.findViewById(R.id.action_new_game).setVisibility(View.VISIBLE);
    }
}
