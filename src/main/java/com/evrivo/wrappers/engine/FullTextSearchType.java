/*
 * Constant names are the FullTextSearch prefix plus the subtype name a base stores for a list.
 */
package com.evrivo.wrappers.engine;

/**
 * What a full-text search list holds.
 */
public enum FullTextSearchType {
    FullTextSearchHeadword,
    FullTextSearchPhrase,
    FullTextSearchIdiom,
    FullTextSearchExample,
    FullTextSearchTranslation
}
