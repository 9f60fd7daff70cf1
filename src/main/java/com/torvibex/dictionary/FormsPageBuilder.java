/*
 * Builds the HTML of the forms screen as a single string: a head with a device-width viewport, the
 * word in an h3, then one div for each form.
 */
package com.torvibex.dictionary;

import android.text.TextUtils;

/**
 * The HTML page of the forms screen: the word as heading, then its forms, one a line.
 */
final class FormsPageBuilder {

    private final MorphoFormsActivity activity;

    FormsPageBuilder(MorphoFormsActivity activity) {
        this.activity = activity;
    }

    String build(String word, String[] forms) {
        StringBuilder html = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width\"/></head><body>");
        // The word and every form are HTML-escaped, so text such as "<b>" appears literally
        // instead of becoming markup.
        html.append("<h3>").append(TextUtils.htmlEncode(word)).append("</h3>");
        // An empty array gives a page with the heading only.
        for (String form : forms)
            html.append("<div>").append(TextUtils.htmlEncode(form)).append("</div>");
        return html.append("</body></html>").toString();
    }
}
