/*
 * A queued job that opens the item through DictionaryController.openItem with the given
 * dictionary. On any exception it prints the trace and clears the view's busy state.
 */
package com.evrivo.core;

import com.evrivo.translation.TranslationController;

/**
 * Opens a word's article in a given dictionary for a given translation view.
 */
final class ShowTranslationTask implements Runnable {

    private final DictionaryController controller;
    private final WordItem item;
    private final Dictionary dictionary;
    private final TranslationController view;

    ShowTranslationTask(DictionaryController controller, WordItem item, Dictionary dictionary, TranslationController view) {
        this.controller = controller;
        this.item = item;
        this.dictionary = dictionary;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            DictionaryController.openItem(controller, dictionary, item);
        } catch (Exception e) {
            e.printStackTrace();
            view.setBusy(false);
        }
    }
}
