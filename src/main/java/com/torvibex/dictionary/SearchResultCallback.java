/*
 * Callback interface through which a finished search hands over the entry it found.
 */
package com.torvibex.dictionary;

import com.evrivo.core.SearchResult;

/**
 * Told the entry a search found.
 */
interface SearchResultCallback {
    void onSearchResult(SearchResult result);
}
