package com.evrivo.core;

/**
 * How a word list was searched: plain, by wildcard pattern, or by spelling (similar words).
 */
public enum SearchMode {
    UNDEFINED, WILDCARD, SpellingSearch
}
