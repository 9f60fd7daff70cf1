/*
 * Integer constants for notification layouts: MAIN, numbered 1, is the only one, and values()
 * returns it alone.
 */
package com.torvibex.component.http_downloader;

/** Layouts of a download notification, numbered from 1. */
public final class NotificationLayout {
    public static final int MAIN = 1;

    private NotificationLayout() {
    }

    public static int[] values() {
        return new int[]{MAIN};
    }
}
