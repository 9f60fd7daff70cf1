/*
 * Touch listener that returns the pen reader's visibility: true consumes the touch while the panel
 * shows, and false lets the field handle it normally.
 */
package com.torvibex.dictionary;

import android.view.MotionEvent;
import android.view.View;

/**
 * While the pen reader panel is shown, touches on the search field are consumed so the soft
 * keyboard does not open over the panel.
 */
final class PenReaderTouchListener implements View.OnTouchListener {
    final WordsFragmentDictionary fragment;

    PenReaderTouchListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return fragment.isPenReaderVisible();
    }
}
