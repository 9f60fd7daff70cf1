/*
 * Constants-only holder, with NEXT as 1 and PREV as -1; it cannot be instantiated.
 */
package com.torvibex.dictionary;

/**
 * Paging directions of the forms screen.
 */
final class SwipeDirection {
    static final int NEXT = 1;
    static final int PREV = -1;

    private SwipeDirection() {
    }
}
