/*
 * Integer constants for the registration state; the private constructor keeps it from being
 * instantiated.
 */
package com.evrivo.core;

/**
 * Registration state of the word list the translation screen pages through.
 */
public final class RegMode {
    public static final int NONE = 0;
    public static final int FULL = 1;

    private RegMode() {
    }
}
