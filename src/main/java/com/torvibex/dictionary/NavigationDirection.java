/*
 * Uninstantiable holder of int paging constants, where -1 and 1 are offsets from the shown article
 * at 0.
 */
package com.torvibex.dictionary;

/**
 * Paging directions of the translation screen: the article before, the one shown, the one after.
 */
final class NavigationDirection {
    static final int PREV = -1;
    static final int CURRENT = 0;
    static final int NEXT = 1;

    private NavigationDirection() {
    }
}
