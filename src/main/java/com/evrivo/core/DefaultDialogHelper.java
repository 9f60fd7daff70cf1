/*
 * A DialogHelper subclass that only hands the set on to its parent constructor.
 */
package com.evrivo.core;

/**
 * The plain direction dialog of a set.
 */
public class DefaultDialogHelper extends DialogHelper {

    public DefaultDialogHelper(DictionarySet dictionarySet) {
        super(dictionarySet);
    }
}
