/*
 * Callback for a selected position index, implemented here by FCMainFragmentListener.
 */
package com.quaridex.container.flashcard.ui;

public interface PositionListener {

    public void onPositionSelected(int position);

}
