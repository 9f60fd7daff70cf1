/*
 * Offers a null-safe equality test in which equals is called only on a non-null first argument.
 */
package com.quaridex.container;

/**
 * Null-safe comparison.
 */
public final class CompareUtils {
    private CompareUtils() {
    }

    /** True when both are null or a equals b. */
    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
