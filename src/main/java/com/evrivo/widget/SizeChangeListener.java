/*
 * Single callback with no arguments, so a listener must read the field's new size itself.
 */
package com.evrivo.widget;

/**
 * Told when the edit field changes its size.
 */
public interface SizeChangeListener {
    void onSizeChanged();
}
