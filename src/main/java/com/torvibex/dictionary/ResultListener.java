package com.torvibex.dictionary;

final class ResultListener implements SearchResultCallback {
    final TranslationFragment fragment;

    ResultListener(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSearchResult(SearchResult result) {
        // Selects the found entry by id in the engine.
        this.fragment.engine.select(result.entry.id);
    }
}
