/*
 * Cell states for the snake game, each paired with a fixed int that does not depend on declaration
 * order.
 */
package com.quaridex.container.pons_games.snake;

enum SnakeCellState {
    CELL_UNSELECTED(0),
    CELL_SELECTED(1),
    CELL_FAILED(2),
    CELL_WIN(3);

    private final int value;

    SnakeCellState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
