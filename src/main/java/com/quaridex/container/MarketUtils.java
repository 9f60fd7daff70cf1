/*
 * Compares two market types by identity, so two nulls count as the same store.
 */
package com.quaridex.container;

import com.evrivo.core.MarketType;

public final class MarketUtils {
    private MarketUtils() {
    }

    /** True when both name the same store, or neither names one. */
    public static boolean sameMarket(MarketType a, MarketType b) {
        return a == b;
    }
}
