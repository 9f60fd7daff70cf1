/*
 * Wraps a whole text in a single StyleSpan; the bold and italic flags OR together as Typeface
 * styles, so both give BOLD_ITALIC.
 */
package com.evrivo.core.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

/**
 * Sets an example row of a full-text result apart from the other rows: its text in bold and/or
 * italics.
 */
public final class TextHighlighter {

    private TextHighlighter() {
    }

    public static CharSequence highlight(CharSequence text, Context context, boolean bold, boolean italic) {
        final int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        // With neither style set, or an empty text, the input object itself is returned and no
        // copy is made.
        if (style == 0 || text.length() == 0) {
            return text;
        }
        final SpannableString result = new SpannableString(text);
        result.setSpan(new StyleSpan(style), 0, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }
}
