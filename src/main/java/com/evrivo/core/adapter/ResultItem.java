/*
 * Immutable value for one result block; GroupAdapter counts the title row in count, while
 * BaseWordAdapter treats count as word rows only.
 */
package com.evrivo.core.adapter;

/**
 * A block of search results: the first {@code count} rows of one word list, the title they are
 * shown under (none for a plain list) and the query that found them.
 */
public class ResultItem {

    public final String title;
    public final int count;
    public final int listIndex;
    public final String query;

    public ResultItem(String title, int count, int listIndex, String query) {
        this.title = title;
        this.count = count;
        this.listIndex = listIndex;
        this.query = query;
    }
}
