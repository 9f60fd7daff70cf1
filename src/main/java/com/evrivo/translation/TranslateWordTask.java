/*
 * Runnable that TranslationFinder.translateAsync runs on its single-thread executor. It finds the
 * dictionary and entry index for a word, renders that entry as plain text through a core engine
 * adapter, and passes the text to the caller's ResultCallback. When no entry matches, it passes
 * null. The callback is invoked on the executor thread.
 */
package com.evrivo.translation;

import com.quaridex.container.ResultCallback;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.TranslationEngineAdapter;
import com.evrivo.core.WordItem;
import com.evrivo.wrappers.engine.EngineCallback;

final class TranslateWordTask implements Runnable {

    final WordItem word;
    final ResultCallback<String, Void> callback;
    final TranslationFinder finder;

    TranslateWordTask(final TranslationFinder finder, final WordItem wordItem, final ResultCallback<String, Void> callback) {
        this.finder = finder;
        this.word = wordItem;
        this.callback = callback;
    }

    @Override
    public final void run() {

        Dictionary dictionary = TranslationFinder.findDictionary(word.getDirection().getLanguage());
        // The index is -1 when there is neither an exact nor a nearby match, and also when
        // findDictionary returned null.
        final int i = TranslationFinder.findTranslationIndex(dictionary, word);

        if (i < 0) {
            // no translation found
            callback.onResult(null);
        } else {
            assert dictionary != null;
            // This local named callback is the core engine adapter and is distinct from the
            // callback field that receives the result.
            final TranslationEngineAdapter callback = new TranslationEngineAdapter(LaunchApplication.getInstance(), dictionary);
            WordItem translation;
            // A fresh entry for index i is cleared of highlight, scroll position, morphology,
            // selection and markup, so the adapter gets text only.
            translation = dictionary.getWordItem((String) null, i, false, false);
            translation.setFormatted(false);
            translation.clearHighlight();
            translation.clearScrollPosition();
            translation.setHighlightIndex(-1);
            translation.clearMorphology();
            translation.clearSelection();
            translation.getDisplayOptions().setMarkupEnabled(false);
            translation.textOnly = true;
            callback.translateItem(translation);

            // The adapter is attached only around the synchronous translate call, so afterwards
            // the wrapper's listener is null again.
            dictionary.getEngineWrapper().setListener(callback);
            dictionary.translate(i);
            dictionary.getEngineWrapper().setListener((EngineCallback) null);

            // The result is the text the adapter collected during translate(i).
            this.callback.onResult(callback.getTranslationText());

        }
    }

}
