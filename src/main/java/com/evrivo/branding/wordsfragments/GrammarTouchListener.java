/*
 * Touch listener for a words fragment's search field that selects the whole query when a finger
 * lifts off a field that is not empty. It returns false, so the field still handles the touch as
 * usual.
 */
package com.evrivo.branding.wordsfragments;

import android.view.MotionEvent;
import android.view.View;

import com.torvibex.dictionary.WordsFragmentDictionary;

/**
 * Tablets: a tap on the search field selects the whole query, so typing replaces it; the tap
 * itself goes on to the field.
 */
class GrammarTouchListener implements View.OnTouchListener {

    final WordsFragmentDictionary fragment;

    GrammarTouchListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the up event counts, so a drag or a held press selects nothing until release.
        if (event.getAction() == MotionEvent.ACTION_UP && fragment.searchInput.length() > 0) {
            fragment.searchInput.selectAll();
        }
        return false;
    }
}
