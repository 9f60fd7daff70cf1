/*
 * Click listener that hides the fragment's pen reader and then shows the soft keyboard, whichever
 * view it is registered on.
 */
package com.torvibex.dictionary;

import android.view.View;

/**
 * A tap on the search field hides the pen reader and shows the keyboard.
 */
final class InputClickListener implements View.OnClickListener {
    final WordsFragmentDictionary fragment;

    InputClickListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hidePenReader();
        fragment.showKeyboard();
    }
}
