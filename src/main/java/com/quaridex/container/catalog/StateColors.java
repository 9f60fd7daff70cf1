/*
 * Holds the three integer codes, 0 to 2, that tell where pending products land in a catalog list,
 * with DEFAULT as an alias.
 */
package com.quaridex.container.catalog;

/**
 * Where a brand puts the pending products in a catalog list (BrandSpecs.getStateColor).
 */
public final class StateColors {
    /** Pending products go after the sorted list. */
    public static final int PRIORITY_DEFAULT = 0;
    /** Pending products are sorted together with the rest. */
    public static final int PRIORITY_BLUE = 1;
    /** Pending products go before the sorted list. */
    public static final int PRIORITY_RED = 2;
    /**
     * Same value as PRIORITY_DEFAULT, 0, so code using DEFAULT places pending products after the
     * sorted list.
     */
    public static final int DEFAULT = PRIORITY_DEFAULT;

    private StateColors() {
    }
}
