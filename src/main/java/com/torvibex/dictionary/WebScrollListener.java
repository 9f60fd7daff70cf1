/*
 * SortOrder implementation set on the article view: scrolling is ignored, and only the start of a
 * touch matters.
 */
package com.torvibex.dictionary;

import android.view.MotionEvent;

import com.evrivo.widget.SortOrder;

/**
 * Touching the article closes the search bars, the navigation bar and the keyboard.
 */
final class WebScrollListener implements SortOrder {
    final TranslationFragment fragment;

    WebScrollListener(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(boolean touching) {
    }

    @Override
    public void onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Acting only on ACTION_DOWN calls resetPopups once per gesture, not on every move.
            fragment.resetPopups();
        }
    }
}
