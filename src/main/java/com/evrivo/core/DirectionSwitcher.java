/*
 * Holds the dictionary set a switcher works on; subclasses reach it through the protected field.
 */
package com.evrivo.core;

/**
 * Switches the translation direction of the words screen between the dictionaries of a set; the
 * brands hand out their own kind.
 */
public class DirectionSwitcher {

    protected final DictionarySet dictionarySet;

    public DirectionSwitcher(DictionarySet dictionarySet) {
        this.dictionarySet = dictionarySet;
    }
}
