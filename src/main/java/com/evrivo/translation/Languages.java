/*
 * Uninstantiable holder of the int font language codes 1 to 4 that article styles use.
 */
package com.evrivo.translation;

/**
 * Font language codes of the Dutch dictionaries' article styles, each drawn in its own font.
 */
public final class Languages {
    public static final int SANS_LANGUAGE = 1;
    public static final int GENTIUM_LANGUAGE = 2;
    public static final int TRAJECTUM_LANGUAGE = 3;
    public static final int ATLAS_LANGUAGE = 4;

    private Languages() {
    }
}
