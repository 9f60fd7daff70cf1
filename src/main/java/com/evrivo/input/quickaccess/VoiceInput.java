package com.evrivo.input.quickaccess;

/**
 * The voice search entry of the quick-access input bar.
 */
public final class VoiceInput {

    /** Whether the quick-access bar offers this input; the help page lists only those offered. */
    public static boolean enabled;

    private VoiceInput() {
    }
}
