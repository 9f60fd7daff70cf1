/*
 * Maps the standard and special product kinds onto the catalog list priorities of StateColors, so
 * STANDARD is 0 and SPECIAL is 1.
 */
package com.quaridex.container.catalog;

/**
 * State colours for the standard products and for the special ones (tables, grammar).
 */
public final class ModeType {
    public static final int STANDARD = StateColors.PRIORITY_DEFAULT;
    public static final int SPECIAL = StateColors.PRIORITY_BLUE;

    private ModeType() {
    }
}
