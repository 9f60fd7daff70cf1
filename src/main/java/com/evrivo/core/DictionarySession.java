/*
 * Thin wrapper over the shared DictionaryController from LaunchApplication; it holds no state of
 * its own, so selections and switches made here change the session every screen uses.
 */
package com.evrivo.core;

import android.content.Context;

import com.torvibex.dictionary.LaunchApplication;

import java.util.List;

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
        // A negative id preselects nothing, and the current dictionary keeps whatever list it had.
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
        // An id the controller does not know, or a missing current dictionary, is ignored without
        // error.
        if (dictionary != null && controller.hasDictionary(dictionaryId)) dictionary.selectList(dictionaryId);
    }

    public boolean canSwitch() {
        return controller.isBidirectional();
    }

    /**
     * The dictionary the direction switch leads to: the next dictionary list after the shown one,
     * selected on the session's second dictionary so the shown one keeps its list.
     */
    public Dictionary getTargetDictionary() {
        DictionarySet set = controller.getEngine();
        Dictionary current = controller.getCurrentDictionary();
        // Without an engine, a current dictionary or any lists there is nothing to switch to, so
        // the shown dictionary is returned.
        if (set == null || current == null || set.getDictionaryLists().isEmpty()) return current;
        List<Integer> lists = set.getDictionaryLists();
        int index = lists.indexOf(current.getCurrentListId());
        // The index wraps around the list: with lists [3, 7, 9], current 7 sits at index 1 and
        // gives 9, while current 9 gives (2+1)%3=0 and so 3. An id not in the list yields -1,
        // which also leads to 3.
        return controller.getDictionary(lists.get((index + 1) % lists.size()));
    }

    public boolean switchTo(int direction) {
        return controller.switchTo(direction);
    }

    public void reset() {
        controller.reset();
    }
}
