package com.torvibex.dictionary;

import com.evrivo.input.InputMode;

/**
 * Receives the input mode the user tapped in the list.
 */
interface TramItemSelectListener {
    public void onItemChosen(InputMode mode);
}
