/*
 * Holds the int codes 0, 1 and 2 for a row's selection state; the private constructor means this
 * holder is never instantiated.
 */
package com.quaridex.container.pons_games.game_settings;

/**
 * Selection state of a word-catalog row: not chosen, chosen, or partly chosen through its children.
 */
final class ItemState {
    static final int NONE = 0;
    static final int SELECTED = 1;
    static final int PARTIAL = 2;

    private ItemState() {
    }
}
