/*
 * Holds the freshly built and the previously stored targeting strings for comparison; toString
 * quotes both and shows a null as 'null'.
 */
package com.quaridex.container;

final class PrcsPair {

    public final String newPrcs;
    public final String prevPrcs;

    PrcsPair(String newPrcs, String prevPrcs) {
        this.newPrcs = newPrcs;
        this.prevPrcs = prevPrcs;
    }

    @Override
    public final String toString() {
        return "PrcsPair{" +
                "newPrcs='" + newPrcs + '\'' +
                ", prevPrcs='" + prevPrcs + '\'' +
                '}';
    }

}
