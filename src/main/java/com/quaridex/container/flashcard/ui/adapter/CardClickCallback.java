/*
 * Receives the Integer tag of a clicked list row, passed on by ItemClickListener.
 */
package com.quaridex.container.flashcard.ui.adapter;

public interface CardClickCallback {
    void onCardClick(Integer position);
}
