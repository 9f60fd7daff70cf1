/*
 * Builds a minimal UTF-8 HTML page that shows the word as a heading.
 */
package com.evrivo.translation;

import android.text.TextUtils;

import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

/**
 * Page for a word that has no stored translation: the word itself, with a note when its
 * dictionary is not loaded.
 */
public final class MorphoHtmlBuilder {

    public String build(WordItem item, Dictionary dictionary) {
        StringBuilder html = new StringBuilder("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/></head><body>");
        // The word is HTML-escaped, so a word such as "<a>" shows literally instead of becoming
        // markup.
        html.append("<h2>").append(TextUtils.htmlEncode(item.getWord())).append("</h2>");
        if (dictionary == null) {
            // With no dictionary, a paragraph holding only a dash follows the heading.
            html.append("<p>&mdash;</p>");
        }
        return html.append("</body></html>").toString();
    }
}
