/*
 * Contract of a screen that exposes its search input, plus calls to show, hide and query the
 * overlay on top of it.
 */
package com.evrivo.core;

import android.widget.EditText;

/**
 * A screen with a search input and the pen-input overlay over it.
 */
public interface SearchScreen {

    EditText getSearchInput();

    void showOverlay();

    void hideOverlay();

    boolean isOverlayShown();
}
