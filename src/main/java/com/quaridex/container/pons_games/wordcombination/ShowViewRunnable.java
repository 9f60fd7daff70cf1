/*
 * Runnable that passes its stored view to the fragment's hideView, for posting that call to run
 * later.
 */
package com.quaridex.container.pons_games.wordcombination;

import android.view.View;

final class ShowViewRunnable implements Runnable {
    final WordcombinatorFragment fragment;
    View view;

    ShowViewRunnable(WordcombinatorFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void run() {
        fragment.hideView(this.view);
    }
}
