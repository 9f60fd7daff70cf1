/*
 * Two modes, with current fixed to RELEASE in code.
 */
package com.evrivo.core;

/**
 * Release or test mode of the billing helpers.
 */
public enum BuildMode {
    RELEASE, TEST;

    public static final BuildMode current = RELEASE;
}
