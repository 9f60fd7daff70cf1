/*
 * Touch listener that hides the soft keyboard of the fragment's search input on every ACTION_DOWN.
 */
package com.torvibex.dictionary;

import android.view.MotionEvent;
import android.view.View;

import com.quaridex.container.util.NetworkUtils;

/**
 * Touching the word list hides the soft keyboard; the touch itself goes on to the list.
 */
final class ListTouchListener implements View.OnTouchListener {
    final WordsFragmentDictionary fragment;

    ListTouchListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            NetworkUtils.hideKeyboard(fragment.searchInput);
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and handles its
        // clicks.
        return false;
    }
}
