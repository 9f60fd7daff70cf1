package com.evrivo.jni.engine;

/**
 * Brand codes of the bases: a base names its brand by index (BRAND record) into brandIds().
 */
public final class BrandCodes {
    public static final int SAMPLESOFT = 0x5353;
    public static final int PUBLISHER = 0x5042;
    /** The brand this app is published under. */
    public static final int ownBrand = PUBLISHER;

    private BrandCodes() {
    }

    public static int[] brandIds() {
        return new int[]{SAMPLESOFT, PUBLISHER};
    }
}
