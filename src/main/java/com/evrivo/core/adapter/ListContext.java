/*
 * Pairs a dictionary with a flag telling whether rows label their word list; both are fixed at
 * construction.
 */
package com.evrivo.core.adapter;

import com.evrivo.core.Dictionary;

/**
 * What a list row is bound against: the dictionary of the list, and whether rows name their
 * word list (as mixed lists such as history do).
 */
public final class ListContext {

    private final Dictionary dictionary;
    public final boolean showListLabel;

    public ListContext(Dictionary dictionary, boolean showListLabel) {
        this.dictionary = dictionary;
        this.showListLabel = showListLabel;
    }

    public Dictionary getDictionary() {
        return dictionary;
    }
}
