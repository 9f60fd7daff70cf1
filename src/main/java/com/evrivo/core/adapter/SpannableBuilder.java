/*
 * Turns word-item fields and plain strings into new SpannableStringBuilders for list rows.
 * buildField joins a field's parts, falling back to the whole field text. applyStyle spans the
 * entire text with an article style's weight, slant and colour. Each call returns a fresh builder,
 * so callers may append to it or add spans without touching anything shared.
 */
package com.evrivo.core.adapter;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.evrivo.core.WordItem;
import com.evrivo.translation.SldStyleInfo;

/**
 * Builds the styled texts of list rows: a field of a word item, or a text in an article style.
 */
public final class SpannableBuilder {

    /**
     * The field's styled parts joined, or its plain text when it has no parts.
     */
    public SpannableStringBuilder buildField(WordItem item, int field) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        int parts = item.getPartCount(field);
        // With no parts, the whole field text is used. A null field gives an empty builder, never
        // the text "null".
        if (parts == 0) {
            String plain = item.getField(field);
            return plain == null ? text : text.append(plain);
        }
        for (int i = 0; i < parts; i++) {
            // Parts are appended in order with no separator between them.
            text.append(item.getPartText(field, i));
        }
        return text;
    }

    public SpannableStringBuilder applyStyle(SldStyleInfo style, String text) {
        SpannableStringBuilder result = new SpannableStringBuilder(text);
        int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        // Bold and italic together need one BOLD_ITALIC span; two separate spans are not used for
        // that case.
        if (style.isBold() && style.isItalic()) {
            result.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, text.length(), flags);
        } else if (style.isBold()) {
            result.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), flags);
        } else if (style.isItalic()) {
            result.setSpan(new StyleSpan(Typeface.ITALIC), 0, text.length(), flags);
        }
        // Shifting by 24 keeps only the alpha byte. A colour such as 0xFF3366CC yields 0xFF and
        // gets a colour span, while any colour whose alpha is 0 leaves the text in the view's own
        // colour.
        if (style.getColor() >>> 24 != 0) {
            result.setSpan(new ForegroundColorSpan(style.getColor()), 0, text.length(), flags);
        }
        return result;
    }

    public SpannableStringBuilder toSpannable(String text) {
        return new SpannableStringBuilder(text);
    }
}
