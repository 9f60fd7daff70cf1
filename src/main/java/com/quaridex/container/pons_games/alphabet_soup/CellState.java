package com.quaridex.container.pons_games.alphabet_soup;

/**
 * Cell states and the corresponding drawable level codes.
 */
enum CellState
{
	// The cells that are in the normal, unselected state
	CELL_UNSELECTED(0),
	// Cells that are currently part of a selection
	CELL_SELECTED(1),
	// Failed cells
	CELL_FAILED(2),
	// Winning cells
	CELL_WIN(3);
	
    // State code associated with this state; matches level in the drawable layers
    private final int code;

    // Constructor to associate a code with one of the above state
    CellState(int num)
    {
    	code=num;
    }
    
    // Returns the code associated with a state; matches level in the drawable layers
    public final int getCode()
    {
    	return code;
    }
}
