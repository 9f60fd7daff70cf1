/*
 * Runnable that calls the fragment's hideWordOfDay when run, so it can be posted for later.
 */
package com.torvibex.dictionary;

/**
 * Hides the word-of-the-day panel after its delay.
 */
final class WordOfDayHideRunnable implements Runnable {
    final WordsFragmentDictionary fragment;

    WordOfDayHideRunnable(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.hideWordOfDay();
    }
}
