/*
 * Selects the word with the search result's wordId in the engine's current dictionary, which is
 * looked up at callback time.
 */
package com.torvibex.dictionary;

import com.evrivo.core.SearchResult;

final class ResultListener implements SearchResultCallback {
    final TranslationFragment fragment;

    ResultListener(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSearchResult(SearchResult result) {
        this.fragment.engine.getCurrentDictionary().selectWord(result.wordId);
    }
}
