/*
 * Extends PenReaderCallback with one extra operation that hides the pen reader.
 */
package com.torvibex.dictionary;

/**
 * The word list screen as the input handlers see it: it shows, hides and refreshes the pen
 * reader panel.
 */
interface WordListCallbacks extends PenReaderCallback {
    void hidePenReader();
}
