/*
 * Static entry point that hands the context and URL to UrlOpener and returns its result unchanged.
 */
package com.evrivo.core;

import android.content.Context;

/**
 * Opens a link in the browser (see UrlOpener).
 */
public final class LinkOpener {

    private LinkOpener() {
    }

    public static boolean open(Context context, String url) {
        return UrlOpener.open(context, url);
    }
}
