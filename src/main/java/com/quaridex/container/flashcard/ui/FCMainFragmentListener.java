/*
 * Adds no logic of its own: each position chosen through PositionListener goes straight to
 * FCMainFragment.onPositionSelected.
 */
package com.quaridex.container.flashcard.ui;

final class FCMainFragmentListener implements PositionListener {

    final FCMainFragment fragment;

    FCMainFragmentListener(FCMainFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onPositionSelected(int i) {
        this.fragment.onPositionSelected(i);
    }

}
