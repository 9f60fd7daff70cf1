/*
 * Holds the controller that opened a message dialog and the object that owns that dialog.
 */
package com.evrivo.core;

/**
 * The owner of a message dialog opened by the controller.
 */
public final class DialogCallback {

    final DictionaryController controller;
    final Object owner;

    DialogCallback(DictionaryController controller, Object owner) {
        this.controller = controller;
        this.owner = owner;
    }
}
