/*
 * Special-cases the current product whose code is 9113: for it, input handlers are fixed to voice
 * and pen reader, bookmarks are off, grammar is on and the dictionary type is the grammar one.
 * Every other product falls through to the base branding. The current product is looked up on each
 * call, so a product change shows on the next call.
 */
package com.evrivo.branding;

import com.torvibex.dictionary.PenReaderCallback;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.WordsActivity;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.DictionaryType;
import com.evrivo.input.handler.InputHandler;
import com.evrivo.input.handler.PenReaderInputHandler;
import com.evrivo.input.handler.VoiceInputHandler;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public final class GrammarBranding extends BrandSpecs {

    public final Collection<InputHandler> createInputHandlers(WordsActivity service, DictionaryController dictionaryController, PenReaderCallback service_callbacks) {
        if (LaunchApplication.getCurrentProduct().code.equals("9113")) {
            // A fresh list is built per call, voice first and then pen reader.
            List<InputHandler> result = new LinkedList<InputHandler>();
            result.add(new VoiceInputHandler(service, dictionaryController));
            result.add(new PenReaderInputHandler(service_callbacks, service, dictionaryController));
            return result;
        } else {
            return super.createInputHandlers(service, dictionaryController, service_callbacks);
        }
    }

    public final boolean hasBookmarks() {
        return !LaunchApplication.getCurrentProduct().code.equals("9113") && super.hasBookmarks();
     }

    @Override
    public final DictionaryType getDictionaryType(DictionaryInfo product) {
        // Tests the passed product's code, not the current product as the other overrides do.
        if (product.code.equals("9113")) {
            return DictionaryType.GRAMMATIK;
        }
        return super.getDictionaryType(product);
    }

    @Override
    public final boolean hasGrammar() {
        return LaunchApplication.getCurrentProduct().code.equals("9113") || super.hasGrammar();
    }
}
