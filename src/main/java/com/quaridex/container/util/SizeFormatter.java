package com.quaridex.container.util;

import com.quaridex.container.PriceDiscount;

import java.util.Locale;

/**
 * Formats byte sizes, discounted prices and catalog texts for display.
 */
public final class SizeFormatter {

    private SizeFormatter() {
    }

    /** 1536 gives "1.5 KB", 5242880 gives "5.0 MB". */
    public static String formatSize(long bytes) {
        if (bytes < 1024)
            return bytes + " B";
        double value = bytes / 1024.0;
        String[] units = { "KB", "MB", "GB" };
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.getDefault(), "%.1f %s", value, units[unit]);
    }

    public static String format(long bytes) {
        return formatSize(bytes);
    }

    public static String format(Long bytes) {
        return formatSize(bytes == null ? 0 : bytes);
    }

    /** "-30% 4,99 €": the discount and the price to pay. */
    public static String format(PriceDiscount discount) {
        return "-" + discount.percent + "% " + discount.discounted.display;
    }

    public static String formatDiscount(PriceDiscount discount) {
        return format(discount);
    }

    /** Catalog text with its whitespace runs folded to single spaces; the markup is kept. */
    public static String format(String text) {
        return format(text, true);
    }

    /** Without keepMarkup the HTML tags are dropped as well. */
    public static String format(String text, boolean keepMarkup) {
        if (text == null)
            return null;
        if (!keepMarkup)
            text = text.replaceAll("<[^>]*>", " ");
        return text.replaceAll("\\s+", " ");
    }
}
