/*
 * Receives the drawn view itself, so one listener can serve several views.
 */
package com.evrivo.widget;

/**
 * Told each time the WebView has drawn itself.
 */
public interface FolderStack {
    void onDraw(WebView view);
}
