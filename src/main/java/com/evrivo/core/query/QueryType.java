package com.evrivo.core.query;

/**
 * Kinds of search a query asks for: headwords starting with the text, full text, or spelling.
 */
public enum QueryType {
    WORD, FULL_TEXT, SPELLING
}
