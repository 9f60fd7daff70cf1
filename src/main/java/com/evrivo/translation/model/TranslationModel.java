/*
 * Builds a plain-text version of an article by feeding each TranslationEntry to append until
 * complete or fail stops it. The engine reads append's result to know whether to keep sending, and
 * getResult returns the collected text afterwards.
 */
package com.evrivo.translation.model;

import android.text.SpannableStringBuilder;

import com.evrivo.translation.entry.TranslationEntry;

/**
 * Collects the pieces of an article as plain text: text runs and link labels, a new line for
 * breaks and blocks. A failed article has no result.
 */
public final class TranslationModel {

    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private boolean failed;
    private boolean complete;

    /**
     * Returns false once the article is complete, so the engine stops sending.
     */
    public boolean append(TranslationEntry entry) {
        if (complete) {
            return false;
        }
        switch (entry.type) {
        case TranslationEntry.TEXT:
        case TranslationEntry.LINK:
            if (entry.text != null) {
                text.append(entry.text);
            }
            break;
        case TranslationEntry.BREAK:
        case TranslationEntry.BLOCK_START:
        case TranslationEntry.BLOCK_END:
            // Structural pieces add at most one newline and never add one at the start, so "a",
            // BREAK, BLOCK_START, "b" gives "a\nb".
            if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
                text.append('\n');
            }
            break;
        default:
            break;
        }
        return true;
    }

    public void complete() {
        complete = true;
    }

    public void fail() {
        failed = true;
        // fail also completes the article, so every later append returns false.
        complete = true;
    }

    public SpannableStringBuilder getResult() {
        // Null only after fail; an article with no text gives an empty builder, not null.
        return failed ? null : text;
    }
}
