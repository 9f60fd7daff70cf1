/*
 * Two stores, with the current one fixed at compile time to GOOGLE; current and CURRENT are the
 * same constant.
 */
package com.evrivo.core;

/**
 * The app store this build is for; the build here is the Google Play one.
 */
public enum MarketType {
    GOOGLE, SAMSUNG;

    public static final MarketType current = GOOGLE;
    public static final MarketType CURRENT = current;
    /** The file whose store section names the in-app group ids. */
    public static final String configFileName = "catalog.json";

    /**
     * Identity comparison is exact for enum constants.
     */
    public static boolean isCurrent(MarketType market) {
        return current == market;
    }
}
