/*
 * A DirectionSwitcher subclass that only passes the set on to its parent constructor.
 */
package com.evrivo.core;

/**
 * A direction switcher that lets the user pick the direction in a dialog.
 */
public class DialogHelper extends DirectionSwitcher {

    public DialogHelper(DictionarySet dictionarySet) {
        super(dictionarySet);
    }
}
