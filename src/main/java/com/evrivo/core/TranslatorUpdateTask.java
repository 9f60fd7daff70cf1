/*
 * When run, reads the controller's current dictionary and the word shown in its translation view,
 * and passes both to the translator's prepare.
 */
package com.evrivo.core;

/**
 * Hands the current dictionary to the translator after the engine (re)loads.
 */
final class TranslatorUpdateTask implements Runnable {

    private final DictionaryController controller;

    TranslatorUpdateTask(DictionaryController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Dictionary dictionary = controller.getCurrentDictionary();
        WordItem item = controller.translationView != null ? controller.translationView.getCurrentWord() : null;
        // Nothing happens when either one is missing, for example when no dictionary is loaded yet
        // or no translation view is attached.
        if (dictionary != null && item != null) {
            controller.getTranslator().prepare(dictionary, item);
        }
    }
}
