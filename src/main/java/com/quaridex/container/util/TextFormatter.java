/*
 * Forwards size formatting and icon-in-text formatting to SizeFormatter with the same arguments
 * and returns its results unchanged; it holds no state and cannot be instantiated.
 */
package com.quaridex.container.util;

import android.content.Context;
import android.text.Spanned;
import android.util.Pair;

import java.util.Map;

public final class TextFormatter {

    private TextFormatter() {
    }

    public static String formatSize(long bytes) {
        return SizeFormatter.formatSize(bytes);
    }

    public static Spanned formatWithIcons(Context context, int textRes, int iconSize, Map<String, Pair<Integer, Integer>> icons) {
        return SizeFormatter.formatWithIcons(context, textRes, iconSize, icons);
    }
}
