/*
 * Single callback that PopupWidget runs after its window has been dismissed.
 */
package com.evrivo.widget.popup;

/**
 * Told when the popup has been closed.
 */
public interface PopupDismissListener {
    void onDismiss();
}
