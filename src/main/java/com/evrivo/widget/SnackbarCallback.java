/*
 * Single callback with no arguments; a listener reads the new bounds from the layout itself.
 */
package com.evrivo.widget;

/**
 * Told when the snackbar layout has been laid out with new bounds.
 */
public interface SnackbarCallback {
    void onLayoutDone();
}
