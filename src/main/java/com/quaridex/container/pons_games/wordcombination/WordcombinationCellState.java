/*
 * Cell states for the word combination game, each mapped to a fixed int that can be converted back
 * to its state.
 */
package com.quaridex.container.pons_games.wordcombination;

enum WordcombinationCellState {
    CELL_UNSELECTED(0),
    CELL_SELECTED(1),
    CELL_FAILED(2),
    CELL_WIN(3);

    final int value;

    WordcombinationCellState(int value) {
        this.value = value;
    }

    /**
     * A linear search over all states; any int without a match, such as 4, returns null, so
     * callers must check for it.
     */
    public static WordcombinationCellState fromValue(int value) {
        for (WordcombinationCellState cellState : values()) {
            if (cellState.value == value) {
                return cellState;
            }
        }
        return null;
    }

    public final int getValue() {
        return this.value;
    }
}
