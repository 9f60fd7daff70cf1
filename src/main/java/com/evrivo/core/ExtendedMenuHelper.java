/*
 * Passes its menu callback up to MenuHelper and adds nothing else.
 */
package com.evrivo.core;

/**
 * The menu helper of screens with more menu entries than the dictionary screen.
 */
public class ExtendedMenuHelper extends MenuHelper {

    public ExtendedMenuHelper(MenuCallback callback) {
        super(callback);
    }
}
