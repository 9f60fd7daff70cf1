/*
 * Int constants for the search icon variant; the private constructor blocks instantiation.
 */
package com.evrivo.branding;

public final class SearchIcon {
    public static final int DEFAULT = 0;
    public static final int COMPACT = 1;

    private SearchIcon() {
    }
}
