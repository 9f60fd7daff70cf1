/*
 * Passes the engine's translation output into a TranslationBuilder set up with the dictionary's
 * settings. translateItem sets the target item, acceptEntry appends each entry, and position 0
 * ends a block. getTranslationText flushes and finishes the builder before returning its text.
 */
package com.evrivo.core;

import android.content.Context;

import com.evrivo.translation.entry.EndMarkerEntry;
import com.evrivo.translation.entry.TranslationEntry;
import com.evrivo.wrappers.engine.EngineCallback;

/**
 * transmits the output callbacks of the engine parsing to the open translation
 * stream instance.
 */
public class TranslationEngineAdapter implements EngineCallback {

    private final com.evrivo.translation.TranslationBuilder translator;
    private boolean finished;
    private boolean detailed;

    public TranslationEngineAdapter(Context context,
                                    Dictionary dictionary) {
        this.translator = new com.evrivo.translation.TranslationBuilder(context);
        translator.setSettings(dictionary.getSettings());
        translator.setDictionary(dictionary);
    }

    @Override
    public final void setPosition(int what) {
        switch (what) {
        // Position 0 ends the current output: detailed mode appends an end marker entry, otherwise
        // the block is closed. Other positions are ignored.
        case 0:
            if (detailed)
                translator.append(new EndMarkerEntry());
            else
                translator.closeBlock();
        default:
            break;
        }
    }

    public final void translateItem(WordItem target) {
        translator.setItem(target);
    }

    public final void setDetailed(boolean detailed) {
        this.detailed = detailed;
    }

    /**
     * handles the output of the translation process by the engine routines
     * by passing each entry to the translator.
     */
    @Override
    public boolean acceptEntry(TranslationEntry entry) {
        translator.append(entry);
        // Every entry is accepted.
        return true;
    }

    public final WordItem getCurrentItem() {
        return translator.getItem();
    }

    @Override
    public final void close() {
        finished = true;
    }

    /**
     * Flushes pending entries and finishes the builder before reading the text.
     */
    public final String getTranslationText() {
        translator.flush();
        translator.finish();
        return translator.getText();
    }

}
