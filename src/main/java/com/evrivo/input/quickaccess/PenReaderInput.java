package com.evrivo.input.quickaccess;

/**
 * The pen reader entry of the quick-access input bar.
 */
public final class PenReaderInput {

    /** Whether the quick-access bar offers this input; the help page lists only those offered. */
    public static boolean enabled;

    private PenReaderInput() {
    }
}
