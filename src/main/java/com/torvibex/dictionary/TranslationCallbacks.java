/*
 * Host hooks called during translation. WebViewCallbacks reports errors, loaded words and changed
 * words through them, and BaseTranslationCallbacks supplies defaults for all members except
 * onWordChanged and onWordLoaded.
 */
package com.torvibex.dictionary;

import android.content.Intent;

import com.evrivo.core.WordItem;

public interface TranslationCallbacks {
    boolean canShow();

    void onError(int i, String str);

    void onIntent(Intent intent);

    void onLoading(boolean z);

    /**
     * Called from WebViewCallbacks.showTextWithCallback with the translator's current word after
     * the text is shown.
     */
    void onWordChanged(WordItem wordItem);

    /**
     * Called from WebViewCallbacks.showWord when loading of a word starts.
     */
    void onWordLoaded(WordItem wordItem);

    boolean isEnabled();

    Class getMorphoClass();

    Class getAddCardsClass();

    boolean hasFlashcards();
}
