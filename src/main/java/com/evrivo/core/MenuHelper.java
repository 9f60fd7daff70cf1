/*
 * Base of the menu helpers: keeps the callback it was given in a protected field for subclasses.
 */
package com.evrivo.core;

/**
 * Builds the options menu of a words screen for its screen.
 */
public class MenuHelper {

    protected final MenuCallback callback;

    public MenuHelper(MenuCallback callback) {
        this.callback = callback;
    }
}
