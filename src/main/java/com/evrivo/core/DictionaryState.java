/*
 * Snapshots a dictionary's list id, path and selected row when it is built and writes them back on
 * restore, in the order list, path, row. save and of both build the same snapshot.
 */
package com.evrivo.core;

import java.util.LinkedList;

/**
 * A saved position of a dictionary (list, opened path, selected row) to go back to after a
 * temporary change.
 */
public final class DictionaryState {

    private final Dictionary dictionary;
    private final int listId;
    private final LinkedList<Integer> path;
    private final int selectedIndex;

    private DictionaryState(Dictionary dictionary) {
        this.dictionary = dictionary;
        this.listId = dictionary.getListId();
        this.path = dictionary.getPath();
        this.selectedIndex = dictionary.getSelectedIndex();
    }

    public static DictionaryState save(Dictionary dictionary) {
        return new DictionaryState(dictionary);
    }

    public static DictionaryState of(Dictionary dictionary) {
        return new DictionaryState(dictionary);
    }

    /**
     * Applies the saved values to the dictionary object captured at save time, whatever list or
     * row it shows now.
     */
    public void restore() {
        dictionary.selectList(listId);
        dictionary.openPath((java.util.List<Integer>) path);
        dictionary.setSelectedIndex(selectedIndex);
    }

    @Override
    public String toString() {
        return "list " + listId + " path " + path + " selected " + selectedIndex;
    }
}
