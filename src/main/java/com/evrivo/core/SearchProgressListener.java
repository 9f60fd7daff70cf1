/*
 * Called once for each result found, with the result and its index.
 */
package com.evrivo.core;

/**
 * Told of each result a search request finds, with its position in the results.
 */
public interface SearchProgressListener {

    void onSearchProgress(SearchResult result, int position);
}
