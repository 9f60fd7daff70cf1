/*
 * Engine listener that gathers the visible flash card entries produced while one article is
 * translated; the caller installs it on the engine, runs translate, then reads getTranslations.
 */
package com.quaridex.container.flashcard;

import android.content.Context;

import com.evrivo.core.Dictionary;
import com.evrivo.core.TranslationEngineAdapter;
import com.evrivo.translation.entry.FlashCardEntry;
import com.evrivo.translation.entry.TranslationEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects lists of translation using {@link Dictionary}.
 */
public final class FlashCardTranslationCollector extends TranslationEngineAdapter {
    private List<FlashCardEntry> translations;

    public FlashCardTranslationCollector(Context context, Dictionary dictionary) {
        super(context, dictionary);
        this.translations = new ArrayList<>();
    }

    public final List<FlashCardEntry> getTranslations() {
        return this.translations;
    }

    /**
     * Every flash card entry is accepted, but only non-hidden ones are kept; any other entry is
     * accepted only while no flash card has been collected yet.
     */
    @Override
    public final boolean acceptEntry(TranslationEntry translationEntry) {
        if (translationEntry instanceof FlashCardEntry) {
            if (!((FlashCardEntry) translationEntry).hidden) {
                this.translations.add((FlashCardEntry) translationEntry);
            }
            return true;
        }
        return this.translations.isEmpty();
    }
}
