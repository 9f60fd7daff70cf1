/*
 * Declares the close callback, which receives the dialog that was closed.
 */
package com.quaridex.container.ivs;

/**
 * Called once when a single unavailable-product dialog is closed.
 */
public interface DialogCallback {
    void onDialogAction(UnavailableSingleDialog dialog);
}
