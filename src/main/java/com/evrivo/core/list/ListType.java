/*
 * The adapters' getType returns these: WordListAdapter gives SIMPLE_DICT and SearchListAdapter
 * gives FTS.
 */
package com.evrivo.core.list;

/**
 * What a result list shows: a custom word list, full-text search results, a plain dictionary
 * list, or wildcard, similar-word and anagram search results.
 */
public enum ListType {
    CUSTOM_LIST,
    FTS,
    SIMPLE_DICT,
    WILDCARD_SIMILAR_ANAGRAM
}
