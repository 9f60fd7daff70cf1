/*
 * Four search kinds as enum constants, with UNDEFINED standing for the plain search.
 */
package com.evrivo.core;

/**
 * How a word list was searched: plain, by wildcard pattern, full text, or by spelling (similar
 * words).
 */
public enum SearchMode {
    UNDEFINED, WILDCARD, FulltextSearch, SpellingSearch
}
