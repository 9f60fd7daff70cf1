package com.quaridex.container.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Pair;

import java.util.Map;

public final class TextFormatter {

    private TextFormatter() {
    }

    public static String formatSize(long bytes) {
        return SizeFormatter.formatSize(bytes);
    }

    /**
     * The HTML text of the string resource with each placeholder key replaced by its icon
     * (drawable id, background colour id), drawn at the given size.
     */
    public static Spanned formatWithIcons(Context context, int textRes, int iconSize, Map<String, Pair<Integer, Integer>> icons) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(context.getString(textRes)));
        for (Map.Entry<String, Pair<Integer, Integer>> icon : icons.entrySet()) {
            int start;
            while ((start = text.toString().indexOf(icon.getKey())) >= 0) {
                int end = start + icon.getKey().length();
                Drawable drawable = context.getResources().getDrawable(icon.getValue().first);
                drawable.setBounds(0, 0, iconSize, iconSize);
                text.replace(start, end, " ");
                text.setSpan(new ImageSpan(drawable), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new BackgroundColorSpan(context.getResources().getColor(icon.getValue().second)), start, start + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }
}
