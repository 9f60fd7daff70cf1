/*
 * Callbacks giving a screen selected words, article links, back presses and matches for a
 * requested word.
 */
package com.evrivo.core;

/**
 * Listener for handling dictionary results.
 */
public interface ResultListener {

    void onWordSelected(WordItem link);

    void onResult(com.evrivo.translation.ArticleLink link);

    boolean onBack();

    boolean onWordMatch(WordItem word, String requestedWord);
}
