/*
 * Keeps two parallel lists, opened entries and scroll positions, that push, pop and the list
 * constructor always grow or shrink together. getTitles walks from the dictionary's root down
 * through navigateTo, and apply hands the dictionary a copy of the entry list. setDictionary must
 * be called before either of them.
 */
package com.evrivo.core;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The way down a hierarchical word list: the entry opened on each level, with the scroll
 * position the level had when it was left.
 */
public final class ListPath {

    /**
     * Index i holds the entry opened on level i; the same index in positions holds where level i
     * was scrolled when that entry was opened.
     */
    private final LinkedList<Integer> path = new LinkedList<Integer>();
    private final LinkedList<ScrollPosition> positions = new LinkedList<ScrollPosition>();
    private Dictionary dictionary;

    public ListPath() {
    }

    /** A path restored without scroll positions; going back shows those levels from the top. */
    public ListPath(List<Integer> levels) {
        for (Integer level : levels) {
            path.add(level);
            positions.add(new ScrollPosition());
        }
    }

    public void setDictionary(Dictionary dictionary) {
        this.dictionary = dictionary;
    }

    public void push(int entry, ScrollPosition position) {
        path.add(entry);
        positions.add(position);
    }

    /**
     * On an empty path removeLast throws NoSuchElementException, so callers check isEmpty first;
     * getLastPosition throws the same way.
     */
    public void pop() {
        path.removeLast();
        positions.removeLast();
    }

    public boolean isEmpty() {
        return path.isEmpty();
    }

    /** The scroll position of the level the last entry was opened from. */
    public ScrollPosition getLastPosition() {
        return positions.getLast();
    }

    /** The words of the entries opened, from the top level down. */
    public ArrayList<String> getTitles() {
        ArrayList<String> titles = new ArrayList<String>(path.size());
        // For path [4, 2] the titles are root.getWord(4), then the word at 2 in the level that
        // opening entry 4 leads to.
        Dictionary level = dictionary.root();
        for (Integer entry : path) {
            titles.add(level.getWord(entry));
            level = level.navigateTo(entry);
        }
        return titles;
    }

    /** Opens the path in the dictionary, so its list shows the last level. */
    public void apply() {
        // A copy, so later push or pop calls here leave the dictionary's path as it was.
        dictionary.setPath(new LinkedList<Integer>(path));
    }
}
