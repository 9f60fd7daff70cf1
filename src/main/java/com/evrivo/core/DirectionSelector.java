/*
 * A dialog helper bound to a dictionary set, adding nothing to DialogHelper but its type.
 */
package com.evrivo.core;

/**
 * The direction dialog of a dictionary.
 */
public class DirectionSelector extends DialogHelper {

    public DirectionSelector(DictionarySet dictionarySet) {
        super(dictionarySet);
    }
}
