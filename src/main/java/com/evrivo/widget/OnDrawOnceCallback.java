/*
 * Contract for code that has to run once, after a view's first draw.
 */
package com.evrivo.widget;

/**
 * Told once, after the view has drawn for the first time.
 */
public interface OnDrawOnceCallback {
    void onDrawOnce();
}
