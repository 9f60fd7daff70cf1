package com.evrivo.core.search;

/**
 * The search modes of the classic dictionary screen.
 */
public enum SearchMode {
    DEFAULT, FULL_TEXT, FUZZY, ANAGRAM, SPELLING, WILL_CARD, GOOGLES, PENREADER, VOICE
}
