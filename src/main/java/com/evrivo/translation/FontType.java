/*
 * Uninstantiable holder of int codes for font kinds.
 */
package com.evrivo.translation;

/**
 * Font kinds an article style asks for; brands map them to typefaces in getDefaultTypeface.
 */
public final class FontType {
    /**
     * The codes are plain ints from 0 to 3, compared by value.
     */
    public static final int TEXT = 0;
    public static final int PHONETIC = 1;
    public static final int PHONETIC_ALT = 2;
    public static final int ALTERNATE = 3;

    private FontType() {
    }
}
