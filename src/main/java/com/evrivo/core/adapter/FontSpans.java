/*
 * Static helpers that cover a whole text with one StyleSpan for bold, italic or both.
 */
package com.evrivo.core.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * Sets list row texts in bold and/or italic.
 */
public final class FontSpans {

    private FontSpans() {
    }

    public static void applyFont(Spannable text, Context context, boolean bold, boolean italic) {
        // The flags combine by OR, so bold plus italic gives BOLD|ITALIC, which equals
        // Typeface.BOLD_ITALIC.
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        // With neither flag set, no span is added and the text is left unchanged.
        if (style != Typeface.NORMAL) {
            // EXCLUSIVE_EXCLUSIVE means text inserted later at either end is not styled.
            text.setSpan(new StyleSpan(style), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static SpannableString createStyledText(String text, Context context, boolean bold, boolean italic) {
        SpannableString styled = new SpannableString(text);
        applyFont(styled, context, bold, italic);
        return styled;
    }
}
