/*
 * Clickable span that starts an ACTION_VIEW activity for its URL string, parsed as a Uri, from the
 * context it holds.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

/** Link-styled text; opens its URL when it has one (the text's own click listener acts otherwise). */
final class LinkSpan extends ClickableSpan {
    final Context context;
    final String url;

    LinkSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onClick(View widget) {
        // A null or empty URL makes the click do nothing here, so the text's own click handling
        // decides what happens.
        if (!TextUtils.isEmpty(url)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
