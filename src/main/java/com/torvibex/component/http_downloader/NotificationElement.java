/*
 * Integer constants, numbered 1 to 8, name the views of a download notification layout. values()
 * lists them all in numeric order, so callers can loop over every element.
 */
package com.torvibex.component.http_downloader;

/** Views of a download notification layout, numbered from 1. */
public final class NotificationElement {
    public static final int LARGE_ICON = 1;
    public static final int TITLE = 2;
    public static final int WHEN = 3;
    public static final int PROGRESS = 4;
    public static final int TEXT = 5;
    public static final int SUB_TEXT = 6;
    public static final int INFO = 7;
    public static final int SMALL_ICON = 8;

    private NotificationElement() {
    }

    /**
     * Builds a new array on each call, so a caller may change it without affecting other callers.
     */
    public static int[] values() {
        return new int[]{LARGE_ICON, TITLE, WHEN, PROGRESS, TEXT, SUB_TEXT, INFO, SMALL_ICON};
    }
}
