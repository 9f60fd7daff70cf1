/*
 * Forwards what the article pane reports to the owning WissenwertesFragment: a changed word moves
 * the list's highlight, and intents are started from the fragment. Both showing and being enabled
 * depend on the fragment still being added. It offers no morphology class, no card-adding class
 * and no flashcards, and it ignores errors, loading and loaded words.
 */
package com.quaridex.container;

import android.content.Intent;

import com.evrivo.core.WordItem;
import com.torvibex.dictionary.TranslationCallbacks;

/**
 * The article pane beside the Wissenswertes list: its article follows into the list's highlight.
 */
final class ArticlePaneCallback implements TranslationCallbacks {
    final WissenwertesFragment fragment;

    ArticlePaneCallback(WissenwertesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean canShow() {
        return fragment.isAdded();
    }

    @Override
    public void onError(int code, String text) {
    }

    @Override
    public void onIntent(Intent intent) {
        fragment.startActivity(intent);
    }

    @Override
    public void onLoading(boolean loading) {
    }

    @Override
    public void onWordChanged(WordItem item) {
        // A null item leaves the current highlight as it is.
        if (item != null) {
            fragment.resultList.highlight(item);
        }
    }

    @Override
    public void onWordLoaded(WordItem item) {
    }

    @Override
    public boolean isEnabled() {
        return fragment.isAdded();
    }

    @Override
    public Class getMorphoClass() {
        return null;
    }

    @Override
    public Class getAddCardsClass() {
        return null;
    }

    @Override
    public boolean hasFlashcards() {
        return false;
    }
}
