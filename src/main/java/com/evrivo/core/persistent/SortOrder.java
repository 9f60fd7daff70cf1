package com.evrivo.core.persistent;

/**
 * Orderings of the spell statistics rows; 0 means unordered.
 */
final class SortOrder {

    static final int WORD = 1;
    static final int SCORE = 2;
    static final int ID = 3;

    private SortOrder() {
    }
}
