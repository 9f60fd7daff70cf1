package com.evrivo.input.quickaccess;

/**
 * The camera (Goggles) search entry of the quick-access input bar.
 */
public final class GooglesInput {

    /** Whether the quick-access bar offers this input; the help page lists only those offered. */
    public static boolean enabled;

    private GooglesInput() {
    }
}
