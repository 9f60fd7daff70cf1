/*
 * Inclusive bounds on a count. The single-argument form sets both bounds to the same number.
 */
package com.quaridex.container.selection;

public final class CountRange {
    final int min;
    final int max;

    public CountRange(int exact) {
        this.max = exact;
        this.min = exact;
    }

    public CountRange(int min, int max) {
        this.min = min;
        this.max = max;
    }
}
