/*
 * Plain holder of two byte totals, both starting at zero.
 */
package com.torvibex.dictionary;

/** Bytes of the selected components: all of them, and the part already on the chosen storage. */
final class SizeTotals {
    long totalSize;
    long installedSize;

    SizeTotals(byte unused) {
    }
}
