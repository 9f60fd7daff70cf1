/*
 * Interface with two no-argument navigation calls, one backward and one forward.
 */
package com.torvibex.dictionary;

/**
 * Back and forward through the articles viewed.
 */
interface NavigationControls {
    void goBack();

    void goForward();
}
