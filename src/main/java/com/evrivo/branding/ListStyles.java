/*
 * Holds one int constant, DEFAULT = 0, in a class that cannot be instantiated.
 */
package com.evrivo.branding;

public final class ListStyles {
    public static final int DEFAULT = 0;

    private ListStyles() {
    }
}
