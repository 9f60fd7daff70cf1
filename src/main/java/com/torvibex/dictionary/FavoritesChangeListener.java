/*
 * Runnable that asks the translation fragment to reload its favourite state each time it runs; it
 * carries no data about what changed.
 */
package com.torvibex.dictionary;

/**
 * Refreshes the article's favourite state when the favourites folders change.
 */
final class FavoritesChangeListener implements Runnable {
    final TranslationFragment fragment;

    FavoritesChangeListener(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshFavoriteState();
    }
}
