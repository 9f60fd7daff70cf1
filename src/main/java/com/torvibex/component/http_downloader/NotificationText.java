/*
 * Integer constants, numbered 1 to 6, name the texts of a download notification. values() lists
 * them all in numeric order.
 */
package com.torvibex.component.http_downloader;

/** Texts of a download notification, numbered from 1. */
public final class NotificationText {
    public static final int TITLE = 1;
    public static final int TEXT = 2;
    public static final int SUB_TEXT = 3;
    public static final int SIZE = 4;
    public static final int REMAINING_TIME = 5;
    public static final int SPEED = 6;

    private NotificationText() {
    }

    /**
     * Builds a new array on each call, in the same order as the constants' numbers.
     */
    public static int[] values() {
        return new int[]{TITLE, TEXT, SUB_TEXT, SIZE, REMAINING_TIME, SPEED};
    }
}
