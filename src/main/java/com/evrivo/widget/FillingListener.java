/*
 * Callback that receives the layout that was sized, together with its new width and height.
 */
package com.evrivo.widget;

/**
 * Told when a SwitcherLayout page gets its size, so its content can be fitted to it.
 */
public interface FillingListener {
    void onFilled(SwitcherLayout layout, int width, int height);
}
