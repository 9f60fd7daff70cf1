/*
 * Turns numbers and catalog strings into display text: byte counts with binary units, price
 * discounts, whitespace-folded or tag-stripped HTML, and spans that put drawables in place of
 * placeholder keys. Both icon methods rely on insertIcon, which swaps a placeholder for one space
 * carrying an ImageSpan.
 */
package com.quaridex.container.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Pair;

import com.quaridex.container.PriceDiscount;

import java.util.Locale;
import java.util.Map;

/**
 * Formats byte sizes, discounted prices and catalog texts for display.
 */
public final class SizeFormatter {

    private SizeFormatter() {
    }

    /** 1536 gives "1.5 KB", 5242880 gives "5.0 MB". */
    public static String formatSize(long bytes) {
        // Below 1024 the byte count is shown whole: 512 gives "512 B".
        if (bytes < 1024)
            return bytes + " B";
        double value = bytes / 1024.0;
        String[] units = { "KB", "MB", "GB" };
        int unit = 0;
        // Divides by 1024 while the value is still at least 1024, stopping at GB: 5242880 bytes is
        // 5120 KB, then 5.0 MB, and 2 TB stays at "2048.0 GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // The default locale sets the decimal mark, so a German locale shows "1,5 KB".
        return String.format(Locale.getDefault(), "%.1f %s", value, units[unit]);
    }

    public static String format(long bytes) {
        return formatSize(bytes);
    }

    public static String format(Long bytes) {
        // A null size is shown as "0 B".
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
        // Runs of any whitespace, line breaks and tabs included, become one space; the ends are
        // not trimmed.
        return text.replaceAll("\\s+", " ");
    }

    /**
     * The HTML text of the string resource with each placeholder key replaced by its icon
     * (drawable id, background colour id), drawn at the given size.
     */
    public static Spanned formatWithIcons(Context context, int textRes, int iconSize, Map<String, Pair<Integer, Integer>> icons) {
        // The HTML is parsed first, so keys are searched for in the displayed text, not in the
        // markup.
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(context.getString(textRes)));
        for (Map.Entry<String, Pair<Integer, Integer>> icon : icons.entrySet()) {
            int start;
            // Each pass replaces one occurrence with a single character, so the loop ends once no
            // occurrence of the key is left.
            while ((start = text.toString().indexOf(icon.getKey())) >= 0) {
                insertIcon(context, text, start, icon.getKey().length(), icon.getValue().first, iconSize);
                // The colour covers only the one character that now holds the icon, behind the
                // image.
                text.setSpan(new BackgroundColorSpan(context.getResources().getColor(icon.getValue().second)), start, start + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    /** The text with each placeholder of the pairs replaced by its drawable, at the text's size. */
    @SafeVarargs
    public static SpannableStringBuilder formatWithImages(Context context, String text, Pair<String, Integer>... images) {
        SpannableStringBuilder result = new SpannableStringBuilder(text);
        for (Pair<String, Integer> image : images) {
            int start;
            // Passes size 0, so every image keeps the drawable's intrinsic width and height.
            while ((start = result.toString().indexOf(image.first)) >= 0)
                insertIcon(context, result, start, image.first.length(), image.second, 0);
        }
        return result;
    }

    public static SpannableStringBuilder withIcon(Context context, String text, Pair<String, Integer> icon) {
        return formatWithImages(context, text, icon);
    }

    /** Replaces the characters at start with one image; a size of 0 keeps the drawable's own size. */
    private static void insertIcon(Context context, SpannableStringBuilder text, int start, int length, int drawableId, int size) {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        if (size > 0)
            drawable.setBounds(0, 0, size, size);
        else
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The whole placeholder shrinks to one space, and the ImageSpan is set on that single
        // character; EXCLUSIVE_EXCLUSIVE keeps text inserted next to it out of the span.
        text.replace(start, start + length, " ");
        text.setSpan(new ImageSpan(drawable), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
