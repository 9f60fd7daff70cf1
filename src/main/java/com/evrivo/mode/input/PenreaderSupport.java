/*
 * Decides whether pen input can be offered for a dictionary by asking PenReaderInputHandler for
 * pen reader info that matches the current product and the dictionary's source language ISO code.
 */
package com.evrivo.mode.input;

import com.evrivo.core.Dictionary;
import com.evrivo.input.handler.PenReaderInputHandler;
import com.torvibex.dictionary.LaunchApplication;

/**
 * Whether pen reader input is offered for a dictionary: the product has pen reader data for the
 * language the words are written in.
 */
public final class PenreaderSupport {

    private PenreaderSupport() {
    }

    public static boolean isSupported(Dictionary dictionary) {
        // A missing dictionary or source language means no pen reader, so the lookup below never
        // gets a null language.
        if (dictionary == null || dictionary.getArticleKey().getSourceLanguage() == null) return false;
        return PenReaderInputHandler.findPenReaderInfo(LaunchApplication.getCurrentProduct(),
                dictionary.getArticleKey().getSourceLanguage().isoCode) != null;
    }
}
