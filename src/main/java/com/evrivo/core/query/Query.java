package com.evrivo.core.query;

import com.evrivo.core.SearchListener;

/**
 * A search request of the classic search screen: the text, the kind of search and the list.
 */
public final class Query {

    public final String word;
    public final QueryType type;
    public final int listId;
    private SearchListener listener;

    public Query(String word, QueryType type, int listId) {
        this.word = word;
        this.type = type;
        this.listId = listId;
    }

    /** A headword search looks for the word itself; full-text and spelling searches are inexact. */
    public boolean isExact() {
        return type == QueryType.WORD;
    }

    public SearchListener getListener() {
        return listener;
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }
}
