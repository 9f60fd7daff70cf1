/*
 * Five constants naming where a result came from; UNDEFINED covers plain results.
 */
package com.evrivo.core;

/**
 * The kind of search a result word came from.
 */
public enum SearchOrigin {
    UNDEFINED, FTS, WILDCARD, SIMILAR, ANAGRAM
}
