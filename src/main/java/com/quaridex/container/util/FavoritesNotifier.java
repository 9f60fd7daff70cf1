/*
 * Sends a broadcast limited to the app's own package. Its action is the package name plus
 * ACTION_SUFFIX, and it carries an "added" flag and, when given, a "source" string.
 */
package com.quaridex.container.util;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the app's screens that a word was added to or removed from the favourites.
 */
public final class FavoritesNotifier {

    public static final String ACTION_SUFFIX = ".FAVORITES_CHANGED";

    private FavoritesNotifier() {
    }

    public static void notifyChanged(Context context, boolean added, Object source) {
        Intent intent = new Intent(context.getPackageName() + ACTION_SUFFIX).setPackage(context.getPackageName())
                .putExtra("added", added);
        // Without a source the extra is left out entirely rather than stored as "null".
        if (source != null)
            intent.putExtra("source", String.valueOf(source));
        context.sendBroadcast(intent);
    }
}
