/*
 * These are plain int constants from 0 to 2, not an enum, so any int compiles where a style value
 * is taken.
 */
package com.evrivo.branding;

/**
 * Where the words screen puts its search modes: classic bar, drawer or toolbar.
 */
public final class SearchStyle {
    public static final int CLASSIC = 0;
    public static final int DRAWER = 1;
    public static final int TOOLBAR = 2;

    private SearchStyle() {
    }
}
