package com.evrivo.core;

import android.content.Context;

import com.torvibex.dictionary.LaunchApplication;

/**
 * The dictionary a words screen shows: the session's current dictionary with the screen's list
 * selected, and its direction switching.
 */
public final class DictionarySession {

    private final DictionaryController controller;

    private DictionarySession(DictionaryController controller) {
        this.controller = controller;
    }

    public static DictionarySession create(Context context, int dictionaryId) {
        DictionarySession session = new DictionarySession(LaunchApplication.getInstance().getOrCreateSession());
        if (dictionaryId >= 0) session.selectEngineDictionary(dictionaryId);
        return session;
    }

    public Dictionary getDictionary() {
        return controller.getCurrentDictionary();
    }

    public Dictionary getDictionary(int dictionaryId) {
        return controller.getDictionary(dictionaryId);
    }

    public void selectEngineDictionary(int dictionaryId) {
        Dictionary dictionary = controller.getCurrentDictionary();
        if (dictionary != null && controller.hasDictionary(dictionaryId)) dictionary.selectList(dictionaryId);
    }

    public boolean canSwitch() {
        return controller.isBidirectional();
    }

    public boolean switchTo(int direction) {
        return controller.switchTo(direction);
    }

    public void reset() {
        controller.reset();
    }
}
