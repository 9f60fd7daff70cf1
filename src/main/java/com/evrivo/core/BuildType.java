/*
 * Two build types, with current fixed to RELEASE in code.
 */
package com.evrivo.core;

/**
 * Release or test build; test builds use the stores' test products.
 */
public enum BuildType {
    RELEASE, TEST;

    public static final BuildType current = RELEASE;
}
