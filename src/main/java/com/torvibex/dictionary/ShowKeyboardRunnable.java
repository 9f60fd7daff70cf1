/*
 * Runnable that calls showKeyboard on the given words fragment when run, so callers can post or
 * delay it.
 */
package com.torvibex.dictionary;

/**
 * Shows the keyboard for the search field once the screen has settled.
 */
final class ShowKeyboardRunnable implements Runnable {
    final WordsFragmentDictionary fragment;

    ShowKeyboardRunnable(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.showKeyboard();
    }
}
