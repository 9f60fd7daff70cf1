/*
 * Adds the word combination cells to the game layout, lays them out for the given configuration,
 * and then shows the restart button.
 */
package com.quaridex.container.pons_games.wordcombination;

import android.content.res.Configuration;
import android.view.View;

final class AddCellViewsRunnable implements Runnable {
    final WordcombinatorFragment fragment;
    final Configuration configuration;

    AddCellViewsRunnable(WordcombinatorFragment fragment, Configuration configuration) {
        this.fragment = fragment;
        this.configuration = configuration;
    }

    @Override
    public final void run() {
        int i = 0;
        // Left and right views are added in pairs by the left list's index, so rightViews must
        // hold at least as many entries as leftViews.
        while (i < this.fragment.leftViews.size()) {
            this.fragment.gameLayout.addView(this.fragment.leftViews.get(i));
            this.fragment.gameLayout.addView(this.fragment.rightViews.get(i));
            i++;
        }
        for (i = 0; i < this.fragment.extraViews.size(); i++) {
            this.fragment.gameLayout.addView(this.fragment.extraViews.get(i));
        }
        // Layout runs after all the views are attached, so every cell it positions is already in
        // gameLayout.
        this.fragment.layoutCells(this.configuration);
        this.fragment.restartButton.setVisibility(View.VISIBLE);
    }
}
