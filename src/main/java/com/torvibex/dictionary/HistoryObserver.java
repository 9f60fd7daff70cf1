/*
 * Watches content for the translation fragment. Any change marks its arguments as pending unless
 * the fragment is idle, and a change on the hide-settings URI also clears the hidden flag of the
 * word stored in those arguments.
 */
package com.torvibex.dictionary;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.quaridex.container.catalog.HideSettings;
import com.evrivo.core.WordItem;

final class HistoryObserver extends ContentObserver {
    final TranslationFragment fragment;

    HistoryObserver(TranslationFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public final void onChange(boolean selfChange) {
        this.fragment.pendingArguments = !this.fragment.idle;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        // The single-argument handler runs first, so the pending flag is updated for every URI.
        onChange(selfChange);
        // Assumes the "item" entry holds a WordItem; any other type fails the cast.
        if (HideSettings.contentUri.equals(uri) && this.fragment.arguments != null && this.fragment.arguments.containsKey("item")) {
            ((WordItem) this.fragment.arguments.getSerializable("item")).setHidden(false);
        }
    }
}
