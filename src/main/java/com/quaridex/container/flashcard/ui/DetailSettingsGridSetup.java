/*
 * Builds the settings fragment's card adapter from its card items, launch mode and web controller,
 * stores it on the fragment and attaches it to the grid; being a Runnable, it can be posted to run
 * later.
 */
package com.quaridex.container.flashcard.ui;

import android.widget.GridView;

import com.quaridex.container.flashcard.ui.adapter.FlashcardAdapter;

final class DetailSettingsGridSetup implements Runnable {
    final FCDetailSettingsFragment fragment;
    final GridView gridView;

    DetailSettingsGridSetup(FCDetailSettingsFragment fragment, GridView gridView) {
        this.fragment = fragment;
        this.gridView = gridView;
    }

    @Override
    public void run() {
        // The adapter is stored on the fragment first so that fragment code can reach the same
        // instance the grid uses.
        this.fragment. cardAdapter = new FlashcardAdapter(this.fragment.getActivity(), this.gridView, this.fragment.cardItems, this.fragment.launchMode, this.fragment.webController);
        this.gridView.setAdapter(this.fragment.cardAdapter);
    }
}
